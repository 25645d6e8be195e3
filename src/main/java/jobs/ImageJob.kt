package jobs

import android.net.Uri
import app.web.BaseWebActivity
import imaging.ImageRequest
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * The photo taken before goes to the page's file chooser, when the file is still there.
 * Launched as a suspend block (CoroutineScope receiver).
 */
class ImageJob(
    @JvmField val request: ImageRequest,
    @JvmField val completion: Continuation<*>?,
    @JvmField val label: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val activity = request.helper.activity as BaseWebActivity
        val file = File(request.path)
        val result = if (file.isFile) arrayOf(Uri.fromFile(file)) else null
        activity.runOnUiThread {
            activity.filePathCallback?.onReceiveValue(result)
            activity.filePathCallback = null
        }
        return Unit
    }
}
