// Stand-in for Google Play services GoogleSignInOptions: the scopes, account, server client id and extensions of a Google sign-in.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions implements Parcelable {

    /** Scopes: U the id token's, V the profile, W games lite, X games (which drops W). */
    public static final String U = "openid";
    public static final String V = "profile";
    public static final String W = "https://www.googleapis.com/auth/games_lite";
    public static final String X = "https://www.googleapis.com/auth/games";

    /** The default sign-in: the profile scope, no server client id. */
    public static GoogleSignInOptions T = new GoogleSignInOptions(3, new ArrayList<>(List.of(V)), null, false, false, false,
            null, null, new HashMap<>(), null);

    public final int a;
    public final ArrayList<String> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String i;
    public final String v;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> w;
    public final String S;

    public GoogleSignInOptions(int versionCode, ArrayList<String> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        a = versionCode;
        b = scopes;
        c = account;
        d = idTokenRequested;
        e = serverAuthCodeRequested;
        f = forceCodeForRefreshToken;
        i = serverClientId;
        v = hostedDomain;
        w = new ArrayList<>(extensions.values());
        S = logSessionId;
    }

    /** The extensions keyed by their type. */
    public static HashMap<Integer, GoogleSignInOptionsExtensionParcelable> Q(List<GoogleSignInOptionsExtensionParcelable> list) {
        HashMap<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        for (GoogleSignInOptionsExtensionParcelable extension : list) {
            map.put(extension.type, extension);
        }
        return map;
    }

    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new Parcelable.Creator<GoogleSignInOptions>() {
        @Override
        @SuppressWarnings({"deprecation", "unchecked"})
        public GoogleSignInOptions createFromParcel(Parcel in) {
            return new GoogleSignInOptions(in.readInt(), in.createStringArrayList(), in.readParcelable(Account.class.getClassLoader()),
                    in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readString(), in.readString(),
                    Q((List) in.createTypedArrayList(GoogleSignInOptionsExtensionParcelable.CREATOR)), in.readString());
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a);
        out.writeStringList(b);
        out.writeParcelable(c, flags);
        out.writeInt(d ? 1 : 0);
        out.writeInt(e ? 1 : 0);
        out.writeInt(f ? 1 : 0);
        out.writeString(i);
        out.writeString(v);
        out.writeTypedList(w);
        out.writeString(S);
    }
}
