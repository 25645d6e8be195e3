// Stand-in for androidx.credentials Credential (shrunk as f0_2): a credential's type (a) and data (b).
package androidx.appcompat.app;

import android.os.Bundle;

public class f0_2 {

    public final String a;
    public final Bundle b;

    public f0_2(String type, Bundle data) {
        a = type;
        b = data;
    }
}
