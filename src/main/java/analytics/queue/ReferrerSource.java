package analytics.queue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;


/** Where InfoCollectTask reads from: the host and its context, the pasteboard, the install referrer and the OAID. */
public final class ReferrerSource {
    public final AnalyticsHost host;
    public final Context context;
    public final ReferrerClientHolder referrerClientHolder = new ReferrerClientHolder();
    public final ExtraInfo extraInfo = new ExtraInfo();
    private final Pasteboard pasteboard;

    public ReferrerSource(AnalyticsHost host) {
        this.host = host;
        this.context = host.context;
        this.pasteboard = new Pasteboard(context);
    }

    public Pasteboard getState() {
        return pasteboard;
    }

    /** The first item's text and html, or null when the clip holds neither. */
    public PasteboardData parse(ClipData clip) {
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        ClipData.Item item = clip.getItemAt(0);
        CharSequence text = item.getText();
        PasteboardData data = new PasteboardData(text == null ? null : text.toString(), item.getHtmlText());
        return data.flags == 0 ? null : data;
    }

    /** The system pasteboard; enabled: reading it is switched on; pending: a read is due. */
    public static final class Pasteboard {
        public volatile boolean enabled;
        public volatile boolean pending;
        private final Context context;

        Pasteboard(Context context) {
            this.context = context;
        }

        /** The primary clip; null when ifEnabled and reading is off. */
        public ClipData read(boolean ifEnabled) {
            if (ifEnabled && !enabled) {
                return null;
            }
            return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        }
    }

    /** The device's OAID where the system keeps one (Settings.Global "pps_oaid"). */
    public static final class ExtraInfo {
        public volatile String value;

        public void load(Context context) {
            value = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
        }
    }
}
