package ads;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnGoogleAdIdReadListener;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

import java.util.concurrent.Callable;

import ad.SpeedTestFallback;
import ad.SpeedTestTask;
import app.web.AdidReadListener;
import app.web.BrowserChromeClient;
import app.web.DispatchRunnable;
import identity.IdLine;

/**
 * Mode 6 runs the speed test and mode 5 its fallback as a Callable; 20 takes Adjust's Google ad
 * id; 21 takes OpenInstall's install data.
 */
public final class GoogleAdIdListener implements Callable<IdLine>, OnGoogleAdIdReadListener, AppInstallListener {
    public final Object owner;
    public final int mode;

    public GoogleAdIdListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public IdLine call() {
        return mode == 6 ? ((SpeedTestTask) owner).run() : ((SpeedTestFallback) owner).run();
    }

    @Override
    public void onGoogleAdIdRead(String googleAdId) {
        Adjust.getAdid(new AdidReadListener((BrowserChromeClient) owner, googleAdId));
    }

    @Override
    public void onInstallFinish(AppData appData, Exception error) {
        if (appData != null) {
            new DispatchRunnable(1, owner, appData).run();
        }
    }
}
