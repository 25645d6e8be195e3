package ui;

import android.view.View;
import android.widget.FrameLayout;

/** The content view's state while the keyboard comes and goes. */
public final class KeyboardResizeHelper {
    public boolean isFirst;
    public View childOfContent;
    public FrameLayout.LayoutParams frameLayoutParams;
    public int contentHeight;
    public int usableHeightPrevious;
}
