package ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Fits the content to the part of the window that the keyboard leaves visible.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardResizeHelper helper;
    public final Activity activity;

    public KeyboardLayoutListener(KeyboardResizeHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardResizeHelper h = helper;
        if (h.isFirst) {
            h.contentHeight = h.childOfContent.getHeight();
            h.isFirst = false;
        }
        Rect r = new Rect();
        h.childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (usableHeight == h.usableHeightPrevious) return;
        int fullHeight = h.childOfContent.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        h.frameLayoutParams.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : h.contentHeight;
        h.childOfContent.requestLayout();
        h.usableHeightPrevious = usableHeight;
    }
}
