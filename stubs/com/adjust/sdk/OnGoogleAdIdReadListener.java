// Stand-in for Adjust SDK OnGoogleAdIdReadListener: receives the Google advertising id.
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
