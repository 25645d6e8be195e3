/*
 * Runnable posted by WindowCloseBridge that hides the activity's loading layout and calls cancel
 * on its webViewHelper. Code 0, code 1 and any other code do exactly the same work, so the action
 * value does not change the outcome.
 */
package app.web;

public final class DismissOverlayTask implements Runnable {
    public final int action;
    public final WindowCloseBridge bridge;

    public DismissOverlayTask(WindowCloseBridge windowCloseBridge, int action) {
        this.action = action;
        this.bridge = windowCloseBridge;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                BaseWebActivity baseWebActivity = this.bridge.activity;
                baseWebActivity.loadingLayout.setVisibility(8);
                baseWebActivity.webViewHelper.cancel();
                return;
            default:
                BaseWebActivity baseWebActivity2 = this.bridge.activity;
                baseWebActivity2.loadingLayout.setVisibility(8);
                baseWebActivity2.webViewHelper.cancel();
                return;
        }
    }
}
