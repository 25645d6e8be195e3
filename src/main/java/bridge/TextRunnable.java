/*
 * When run, copies the page's text to the system clipboard, reaching the clipboard service through
 * the bridge owner's context.
 */
package bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.web.JsBridge;

/** The page's setText: the text is put on the clipboard. */
public final class TextRunnable implements Runnable {
    public final JsBridge bridge;
    public final String text;

    public TextRunnable(JsBridge bridge, String text) {
        this.bridge = bridge;
        this.text = text;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) bridge.owner.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is "text", and the new clip replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
