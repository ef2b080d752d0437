/*
 * Lazily created singleton whose constructor points the shared push message DAO at a push_msg.db
 * SQLite helper and registers a receiver for the device-unlock broadcast. On unlock, the receiver
 * calls checkSavedMsgByTrigger with condition 7. That method hands the saved-message check to
 * PushNotifier's executor instead of running it in the caller. The DAO's helper is set only here,
 * so a PushManager must exist before PushMsgDao can reach the database.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.ContextHolder;
import app.util3.CompatUtilsKt;
import com.bralerix.utils.app.ErrorReporter;

public final class PushManager {

    public static final String TAG = ErrorReporter.makeLogTag("PushManager");

    public static PushManager instance;

    /**
     * The second check inside the class lock stops two threads racing on the first call from each
     * constructing an instance and registering a receiver.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the push message store and registers the unlock receiver. Each construction registers
     * another receiver, so get the instance through getInstance().
     */
    public PushManager() {
        final Context context = ContextHolder.getInstance().getContext();
        // Until this assignment the DAO's helper is null, so DAO calls made before the first
        // PushManager exists cannot reach the database.
        PushMsgDao.getInstance().dbHelper = new PushDbHelper(context, "push_msg.db", null, 1);
        final IntentFilter userPresentFilter = new IntentFilter();
        userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
        CompatUtilsKt.registerReceiverCompat(context, new UserPresentReceiver(), userPresentFilter);
    }

    /**
     * packageName is only logged. The condition is wrapped in a Trigger, and its value is captured
     * in a local for the lambda, so the check runs on the notifier's executor rather than in this
     * call.
     */
    public static void checkSavedMsgByTrigger(int condition, String packageName) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "checkSavedMsgByTrigCon() trigCon: " + condition + ", packageName: " + packageName);
        }
        PushNotifier.Trigger trigger = new PushNotifier.Trigger();
        trigger.condition = condition;
        final PushNotifier notifier = PushNotifier.getInstance();
        final int trigCondition = trigger.condition;
        notifier.executor.execute(() -> notifier.checkSavedMsgByTrigCon(trigCondition));
    }

    public final class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The registered filter holds only ACTION_USER_PRESENT, and the screen on and off
            // branches take no action, so only an unlock leads to a check.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "onReceive() ACTION_USER_PRESENT");
                }
                checkSavedMsgByTrigger(7, null);
            }
        }
    }
}
