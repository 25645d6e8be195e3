package app.web

import com.fm.openinstall.model.AppData
import credentials.CredentialResponse
import credentials.GoogleSignInHandler
import host.CredentialHost
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity
import signin.SignInResult

class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?, @JvmField val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as X5_Activity).apply {
                    retryShown = false
                    AppTestApp.instance!!.saveLink("", false)
                    savedLink = ""
                    startSpeedTest(payload as CountDownLatch)
                    loadingDialog.show()
                }
            }

            1 -> {
                (target as X5_Activity).webView.loadUrl(
                    String.format(
                        "javascript:(function() { var e = new CustomEvent('openinstall-init',{detail:%s}); document.dispatchEvent(e)})()",
                        (payload as AppData).data
                    )
                )
            }

            2 -> {
                (target as GoogleSignInHandler)
                    .launchSignIn((payload as Ref.ObjectRef<*>).element)
            }

            3 -> {
                (target as GoogleSignInHandler)
                    .launchSignIn(com.google.firebase.messaging.t_2((payload as Exception).message))
            }

            4 -> {
                (target as GoogleSignInHandler).launchSignIn(payload)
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

            else -> {
                ((target as CredentialHost).handler as GoogleSignInHandler)
                    .launchSignIn(payload as SignInResult)
            }
        }
    }
}
