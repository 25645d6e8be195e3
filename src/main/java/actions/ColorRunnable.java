package actions;

import android.graphics.Color;

import app.web.ColorBridge;

/** Mode 29: the page's colour ("#RRGGBB", the first of a comma list) becomes the status bar's. */
public final class ColorRunnable implements Runnable {
    public final ColorBridge bridge;
    public final int mode;
    public final String colors;

    public ColorRunnable(ColorBridge bridge, int mode, String colors) {
        this.bridge = bridge;
        this.mode = mode;
        this.colors = colors;
    }

    @Override
    public void run() {
        bridge.activity.getWindow().setStatusBarColor(Color.parseColor(colors.split(",")[0].trim()));
    }
}
