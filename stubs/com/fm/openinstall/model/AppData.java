// Stand-in for OpenInstall SDK AppData: the install's channel and its data (JSON text).
package com.fm.openinstall.model;

public final class AppData {
    public final String channel;
    public final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
