package actions;

import android.graphics.Color;

import app.web.ColorBridge;
import logging.ErrorLogger;

/** Mode 29: the page's colour ("#RRGGBB", the first of a comma list) becomes the status bar's; one that can't be parsed is logged. */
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
        try {
            bridge.activity.getWindow().setStatusBarColor(Color.parseColor(colors.split(",")[0].trim()));
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }
}
