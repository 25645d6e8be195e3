package analytics.queue;

/** Parsed pasteboard data: flags (1 text, 2 html), text, html. */
public final class PasteboardData {
    public final int flags;
    public final String text;
    public final String html;

    public PasteboardData(String text, String html) {
        flags = (text != null ? 1 : 0) | (html != null ? 2 : 0);
        this.text = text;
        this.html = html;
    }

    public boolean has(int flag) {
        return (flags & flag) != 0;
    }
}
