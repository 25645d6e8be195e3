// Stand-in for androidx's shrunk BundleCompat helper m_2: reads a Google ID token bundle's profile picture Uri.
package androidx.activity;

import android.net.Uri;
import android.os.Bundle;

public final class m_2 {

    public static Object n(Bundle bundle) {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
}
