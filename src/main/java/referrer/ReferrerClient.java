/*
 * Wraps one InstallReferrerClient built from the given context and passes each call straight to
 * it. Callers start the connection, read the referrer details once the listener reports a finished
 * setup, and then end the connection.
 */
package referrer;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * The app's connection to the Play install referrer service, through the install referrer library.
 */
public final class ReferrerClient {
    private final InstallReferrerClient client;

    public ReferrerClient(Context context) {
        client = InstallReferrerClient.newBuilder(context).build();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        client.startConnection(listener);
    }

    /**
     * This call may throw RemoteException from the service, which the caller must handle.
     */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return client.getInstallReferrer();
    }

    public void endConnection() {
        client.endConnection();
    }
}
