package app.misc;

import android.content.Context;

/**
 * The device id once read (AgentCore fills it under this class's lock), and the screen size.
 */
public final class DeviceIdHolder {

    public static String deviceId;

    private DeviceIdHolder() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
