// Stand-in for OpenInstall SDK AppInstallListener: receives the install data.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public interface AppInstallListener {
    void onInstallFinish(AppData appData, Exception error);
}
