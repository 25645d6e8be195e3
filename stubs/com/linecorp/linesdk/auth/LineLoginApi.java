// Stand-in for LINE SDK LineLoginApi: the intent that starts LINE's login screen for a channel.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        if (channelId.isEmpty()) throw new IllegalArgumentException("channel id is empty");
        return new Intent(ACTION_LOGIN).putExtra("channel_id", channelId);
    }
}
