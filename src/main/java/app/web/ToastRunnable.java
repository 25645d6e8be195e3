/*
 * Performs a small UI action on the activity, chosen by mode. ActionRunnable and
 * FileDownloadRunnable post it with runOnUiThread. Most modes show a toast through ToastUtils:
 * save_success for 0, 3, 7, 8 and 16, save_failed for 1, 2, 4 to 6, 9 to 13, 17 and 18, and
 * request_push_permission for 14. Mode 15 makes loadingLayout visible, and any other mode clicks
 * the login button.
 */
package app.web;

import android.view.View;

import com.hjq.toast.ToastUtils;

import prod.app_007jltlbf1.com.R;

public final class ToastRunnable implements Runnable {
    public final BaseWebActivity browser;
    public final int mode;

    public ToastRunnable(BaseWebActivity browser, int mode) {
        this.mode = mode;
        this.browser = browser;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BaseWebActivity browser = this.browser;
        switch (mode) {

            case 0: {
                // Strings come from the activity's resources, so they follow its current locale.
                ToastUtils.show(browser.getResources().getText(R.string.save_success));
                return;
            }
            case 1: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 2: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 3: {
                ToastUtils.show(browser.getResources().getText(R.string.save_success));
                return;
            }
            case 4: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 5: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 6: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 7: {
                ToastUtils.show(browser.getResources().getText(R.string.save_success));
                return;
            }
            case 8: {
                ToastUtils.show(browser.getResources().getText(R.string.save_success));
                return;
            }
            case 9: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 10: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 11: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 12: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 13: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 14: {
                // This mode uses getString, which returns plain text, while the other toasts use
                // getText, which keeps any styling in the resource.
                ToastUtils.show(browser.getResources().getString(R.string.request_push_permission));
                return;
            }
            case 15:
                // This touches a view, so it must run on the UI thread, like every mode here.
                browser.loadingLayout.setVisibility(View.VISIBLE);
                return;
            case 16: {
                ToastUtils.show(browser.getResources().getText(R.string.save_success));
                return;
            }
            case 17: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }
            case 18: {
                ToastUtils.show(browser.getResources().getText(R.string.save_failed));
                return;
            }

            default: {
                // findViewById returns null when the current layout has no login_button, and
                // performClick would then throw NullPointerException. Otherwise the click runs the
                // button's listener just as a user tap would.
                View googleLoginBtn = browser.findViewById(R.id.login_button);
                googleLoginBtn.performClick();
            }

        }
    }
}
