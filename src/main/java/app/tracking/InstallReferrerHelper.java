/*
 * Reads the Play install referrer at startup and passes it to InstallReferrerHandler. init opens
 * an asynchronous client connection with a listener. When setup finishes with code 0, the listener
 * reads the referrer string, wraps it in an INSTALL_REFERRER intent, hands that on and then closes
 * the connection.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.ContextHolder;
import app.startup.InstallReferrerHandler;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.bralerix.utils.app.ErrorReporter;

import referrer.ReferrerClient;

public class InstallReferrerHelper implements ServiceLifecycle {
    public ReferrerClient referrerClient;

    public final class ReferrerStateListener implements InstallReferrerStateListener {

        @Override // com.android.installreferrer.api.InstallReferrerStateListener
        public void onInstallReferrerSetupFinished(int responseCode) {
            // 0 is the library's OK response; any other code is ignored.
            if (responseCode == 0) {
                try {
                    String referrer = InstallReferrerHelper.this.referrerClient.getInstallReferrer().getInstallReferrer();
                    new InstallReferrerHandler();
                    Intent intent = new Intent();
                    intent.setAction("com.android.vending.INSTALL_REFERRER");
                    intent.putExtra("referrer", referrer);
                    // Forwards the referrer as if it came from the Play Store broadcast.
                    InstallReferrerHandler.handleReferrerIntent(ContextHolder.getInstance().getContext(), intent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the connection after the read, whether the read succeeded or threw.
                    InstallReferrerHelper.this.referrerClient.endConnection();
                }
            }
        }

        @Override // com.android.installreferrer.api.InstallReferrerStateListener
        public void onInstallReferrerServiceDisconnected() {
            // Nothing to do: the referrer is read once, when the setup finishes.
        }
    }

    @Override // app.tracking.ServiceLifecycle
    public void init() {
        try {
            Context context = ContextHolder.getInstance().getContext();
            // A null context throws outside the SecurityException catch, so the exception reaches
            // the caller of init.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.referrerClient = new ReferrerClient(context);
            this.referrerClient.startConnection(new ReferrerStateListener());
        } catch (SecurityException e) {
            // Only a SecurityException from client setup is reported here; in that case the
            // referrer is never read.
            ErrorReporter.report("refer", e);
        }
    }

    @Override // app.tracking.ServiceLifecycle
    public void initInBackground() {
    }
}
