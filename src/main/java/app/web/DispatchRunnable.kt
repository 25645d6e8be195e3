/*
 * A single Runnable that performs one of several UI or sign-in actions picked by kind, casting
 * target and payload to the types that kind needs. Kinds 0 and 1 drive an X5_Activity. Kinds 2 to
 * 4 call launchSignIn on a GoogleSignInHandler target. Kinds 5 and 6 reach the handler through a
 * CredentialHost, and 28 finishes saving a picture. Any other kind launches a SignInResult through
 * a CredentialHost. A target or payload of the wrong type throws ClassCastException.
 */
package app.web

import android.content.Intent
import android.net.Uri
import com.fm.openinstall.model.AppData
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.hjq.toast.ToastUtils
import credentials.CredentialResponse
import credentials.GoogleSignInHandler
import host.CredentialHost
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import prod.app_007jltlbf1.com.R
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity
import signin.SignInResult

class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?, @JvmField val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // Clearing savedLink means LineConsumer's comparison against it no longer skips
            // loading for a non-empty id.
            0 -> {
                (target as X5_Activity).apply {
                    retryShown = false
                    AppTestApp.instance!!.saveLink("", false)
                    savedLink = ""
                    startSpeedTest(payload as CountDownLatch)
                    loadingDialog.show()
                }
            }

            // payload.data goes into the script unescaped as the event detail, so it must already
            // be a valid JavaScript expression, such as a JSON object.
            1 -> {
                (target as X5_Activity).webView.loadUrl(
                    String.format(
                        "javascript:(function() { var e = new CustomEvent('openinstall-init',{detail:%s}); document.dispatchEvent(e)})()",
                        (payload as AppData).data
                    )
                )
            }

            // The element is read when this runs, so any value stored in the ref after the
            // runnable was built is what gets launched.
            2 -> {
                (target as GoogleSignInHandler)
                    .launchSignIn((payload as Ref.ObjectRef<*>).element)
            }

            // Only the exception's message is kept; the original exception and its stack trace are
            // not passed on.
            3 -> {
                (target as GoogleSignInHandler)
                    .launchSignIn(GoogleIdTokenParsingException((payload as Exception).message))
            }

            // A null result makes payload!! throw a NullPointerException here.
            4 -> {
                (target as GoogleSignInHandler).launchSignIn(payload!!)
            }

            5 -> {
                ((target as CredentialHost).handler as GoogleSignInHandler).apply {
                    handleCredential(payload as CredentialResponse)
                }
            }

            6 -> {
                ((target as CredentialHost).handler as GoogleSignInHandler).launchSignIn(
                    (payload as Ref.ObjectRef<*>).element
                )
            }

            28 -> {
                // The saved picture is made known to the gallery.
                (target as BaseWebActivity).apply {
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(payload as File)))
                    ToastUtils.show(resources.getText(R.string.save_success))
                }
            }

            else -> {
                ((target as CredentialHost).handler as GoogleSignInHandler)
                    .launchSignIn(payload as SignInResult)
            }
        }
    }
}
