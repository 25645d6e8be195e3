// Stand-in for androidx.activity ActivityResultContract: what a registered launcher starts.
package androidx.activity.result.contract;

public abstract class ActivityResultContract {
}
