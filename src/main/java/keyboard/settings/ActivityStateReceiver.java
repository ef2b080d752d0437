/*
 * Broadcast receiver holding one MainActivity; each broadcast sets that activity's dataChanged
 * flag and then calls its onDataChanged method.
 */
package keyboard.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralerix.ui.main.MainActivity;

public final class ActivityStateReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public ActivityStateReceiver(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.dataChanged = true;
        activity.onDataChanged();
    }
}
