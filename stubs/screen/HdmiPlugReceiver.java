// Stand-in for a renamed class of an ad SDK's viewability measurement (screen.HdmiPlugReceiver, which
// no served package holds): listens for HDMI audio being plugged in or out and keeps the last state.
// Its int picks the job; app.startup2.AppStarter registers job 0, the only one.
package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class HdmiPlugReceiver extends BroadcastReceiver {
    /** Whether HDMI audio was plugged in at the last broadcast. */
    public static boolean hdmiPlugged;

    public final int kind;

    public HdmiPlugReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
            hdmiPlugged = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1;
        }
    }
}
