package prod.apptest.com.js

import android.webkit.JavascriptInterface
import app.web.ActionRunnable
import app.web.BaseWebActivity

/**
 * The page's "Android" interface: hands its calls to the activity's actions.
 */
open class AndroidJsBridge(@JvmField val activity: BaseWebActivity?) {

    /** A blob read as a data URL: an image is saved as a picture, anything else as a text file. */
    @JavascriptInterface
    fun receiveBase64FromBlob(data: String) {
        if (data.startsWith("data:image")) activity!!.savePictureBase64Action(data) else activity!!.downloadTextFileAction(data)
    }

    @JavascriptInterface
    fun facebookLogin(callback: String?) = activity!!.facebookLogin(callback)

    @JavascriptInterface
    fun generateFcmToken(callback: String?) = activity!!.generateFcmToken(callback)

    @JavascriptInterface
    fun lineSdkLoginAction(channelId: String?, callback: String?) = activity!!.lineSdkLoginAction(channelId, callback)

    @JavascriptInterface
    fun oauthLogin(providerId: String, callback: String?) = activity!!.oauthLogin(providerId, callback)

    @JavascriptInterface
    fun downloadTextFileAction(data: String?) = activity!!.downloadTextFileAction(data)

    @JavascriptInterface
    fun savePictureBase64Action(data: String?) = activity!!.savePictureBase64Action(data)

    @JavascriptInterface
    fun url2bitmap(url: String?) = activity!!.ioExecutor.execute(ActionRunnable(activity, url, 3))

    @JavascriptInterface
    fun requestPushPermission(delay: Long, permission: Boolean) = activity!!.requestPushPermission(delay, permission)
}
