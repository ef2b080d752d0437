package broadcast;

import android.content.Context;
import android.content.Intent;

/** Stand-in for Firebase Messaging's intent dispatch, which no registry here serves: hands an intent to this app's messaging service. */
public final class IntentDispatcher {
    private final Context context;

    public IntentDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
}
