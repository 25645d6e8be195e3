package analytics.queue;

import com.android.installreferrer.api.InstallReferrerClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Kind 0: the InstallReferrerStateListener. Setup finished with OK (0) reads the referrer into
 * ReferrerClientHolder; every callback ends the wait.
 */
public final class ReferrerListenerProxy implements InvocationHandler {
    public final int kind;

    public ReferrerListenerProxy(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onInstallReferrerSetupFinished") && (Integer) args[0] == 0) {
            InstallReferrerClient client = (InstallReferrerClient) ReferrerClientHolder.client;
            try {
                ReferrerClientHolder.referrer = client.getInstallReferrer().getInstallReferrer();
                client.endConnection();
            } catch (Exception e) {
                AppUtils.logError("InstallReferrer read failed: " + e);
            }
        }
        ReferrerClientHolder.latch.countDown();
        return null;
    }
}
