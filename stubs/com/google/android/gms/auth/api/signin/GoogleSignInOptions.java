// Stand-in for Google Play services GoogleSignInOptions: the scopes, account, server client id and extensions of a Google sign-in.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.Scopes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions implements Parcelable {

    /** The default sign-in: the profile scope, no server client id. */
    public static GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3, new ArrayList<>(List.of(Scopes.PROFILE)), null, false,
            false, false, null, null, new HashMap<>(), null);

    private final int versionCode;
    private final ArrayList<String> scopes;
    private final Account account;
    private final boolean idTokenRequested;
    private final boolean serverAuthCodeRequested;
    private final boolean forceCodeForRefreshToken;
    private final String serverClientId;
    private final String hostedDomain;
    private final ArrayList<GoogleSignInOptionsExtensionParcelable> extensions;
    private final String logSessionId;

    public GoogleSignInOptions(int versionCode, ArrayList<String> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        this.versionCode = versionCode;
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    public ArrayList<String> getScopes() {
        return scopes;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public boolean isServerAuthCodeRequested() {
        return serverAuthCodeRequested;
    }

    public boolean isForceCodeForRefreshToken() {
        return forceCodeForRefreshToken;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public String getHostedDomain() {
        return hostedDomain;
    }

    public ArrayList<GoogleSignInOptionsExtensionParcelable> getExtensions() {
        return extensions;
    }

    public String getLogSessionId() {
        return logSessionId;
    }

    /** The extensions keyed by their type. */
    public static HashMap<Integer, GoogleSignInOptionsExtensionParcelable> extensionsByType(List<GoogleSignInOptionsExtensionParcelable> list) {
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
                    extensionsByType((List) in.createTypedArrayList(GoogleSignInOptionsExtensionParcelable.CREATOR)), in.readString());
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
        // Fields go out in plain order, without safe-parcel field ids or sizes, unlike Play
        // services, where this class is a safe parcel; the creator above reads the same order
        // back.
        out.writeInt(versionCode);
        out.writeStringList(scopes);
        out.writeParcelable(account, flags);
        out.writeInt(idTokenRequested ? 1 : 0);
        out.writeInt(serverAuthCodeRequested ? 1 : 0);
        out.writeInt(forceCodeForRefreshToken ? 1 : 0);
        out.writeString(serverClientId);
        out.writeString(hostedDomain);
        out.writeTypedList(extensions);
        out.writeString(logSessionId);
    }
}
