// Stand-in for Adjust SDK OnAdidReadListener: receives Adjust's device id.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
