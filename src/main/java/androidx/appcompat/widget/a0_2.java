package androidx.appcompat.widget;

/** Parsed pasteboard data: flags a (1 text, 2 html), text b, html c. */
public final class a0_2 {
    public final int a;
    public final String b;
    public final String c;

    public a0_2(String text, String html) {
        a = (text != null ? 1 : 0) | (html != null ? 2 : 0);
        b = text;
        c = html;
    }

    public boolean f(int flag) {
        return (a & flag) != 0;
    }
}
