package credentials

import android.content.Context
import android.content.pm.PackageManager

/**
 * The Google Play services credential provider: available when Play services is installed and enabled.
 */
open class DismissDialogListener(@JvmField val context: Context) {

    open fun isAvailableOnDevice(): Boolean = try {
        context.packageManager.getApplicationInfo("com.google.android.gms", 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
