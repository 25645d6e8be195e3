package analytics.queue;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The device's identity status: the SIM state (TelephonyManager.SIM_STATE_*). */
public final class Identity {
    private static final Identity INSTANCE = new Identity();

    public static Identity getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
    }
}
