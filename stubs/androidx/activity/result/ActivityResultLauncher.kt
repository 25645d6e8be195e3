// Stand-in for androidx.activity ActivityResultLauncher.
package androidx.activity.result

abstract class ActivityResultLauncher<in I> {
    abstract fun launch(input: I)
}
