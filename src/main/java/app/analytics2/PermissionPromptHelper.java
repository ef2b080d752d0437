/*
 * Decides on each call whether to show a permission popup for a locked current theme, and records
 * each showing. A showing needs the current theme locked, the feature config switch on, the
 * permission not yet granted, fewer past showings than a configured limit and enough hours since
 * the last showing. When all pass, the new count and time are saved before the popup is built, so
 * a failure while showing still counts as a showing.
 */
package app.analytics2;

import android.content.Context;

import app.feature.FeatureConfigManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.event.app.TransparentKeyboardPermissionEventReporter;
import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.PreferenceUtils2;
import keyboard.popup.PermissionPopup;
import keyboard.popup.PopupArgs;
import keyboard.popup.PopupManager;
import org.greenrobot.eventbus.EventBus;
import app.misc.PermissionUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class PermissionPromptHelper {

    private static final String APP_KEY_THEME_ID = "";
    private static final String APP_KEY_ACTIVATION_COUNT = "";
    private static final String APP_KEY_ACTIVATION_TIME = "";

    /** Whether the feature config enables the permission prompt. */
    public static boolean isPermissionPromptEnabled() {
        // Reading the executor makes sure the config class is initialised.
        ExecutorService executor = FeatureConfigManager.executor;
        return "".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString(APP_KEY_THEME_ID, ""));
    }

    public static void showPermissionPromptIfNeeded(Context ctx) {
        ThemeBase theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
        if (theme != null && theme.isLocked() && isPermissionPromptEnabled()) {
            if (!PermissionUtils.isPermissionGranted(ctx, APP_KEY_THEME_ID)) {
                // Number of earlier showings, compared with the config limit whose default is 2;
                // with that default the popup can appear at counts 0 and 1 and never again.
                int activationCount = PreferenceUtils2.getInt(APP_KEY_ACTIVATION_COUNT, 0);
                ExecutorService executor = FeatureConfigManager.executor;
                if (activationCount < FeatureConfigManager.InstanceHolder.INSTANCE.getInt(APP_KEY_THEME_ID, 2)) {
                    long lastShown = PreferenceUtils2.getLong(APP_KEY_ACTIVATION_TIME);
                    long now = System.currentTimeMillis();
                    // Converts configured hours to milliseconds. The cast to long comes first
                    // because int arithmetic would overflow past about 596 hours: 600 × 3,600,000
                    // is 2,160,000,000, above Integer.MAX_VALUE. The default 24 gives 86,400,000.
                    long intervalMs = ((long) FeatureConfigManager.InstanceHolder.INSTANCE.getInt(APP_KEY_THEME_ID, 24)) * 60 * 60 * 1000;
                    if (now - lastShown >= intervalMs) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(APP_KEY_ACTIVATION_COUNT, activationCount + 1);
                        params.put(APP_KEY_ACTIVATION_TIME, System.currentTimeMillis());
                        AppStorage.putAll(params);
                        com.mbridge.msdk.video.bt.a.d.postEvent(41, null, EventBus.getDefault());
                        String[] permissions = {""};
                        String message = ctx.getString(R.string.request_camera_permission_content);
                        String title = ctx.getString(R.string.request_camera_permission_title);
                        TransparentKeyboardPermissionEventReporter listener = new TransparentKeyboardPermissionEventReporter();
                        PopupArgs args = new PopupArgs();
                        // Arguments go under keys 0 to 3 in this order: permissions, message,
                        // title, listener; PermissionPopup is handed only this map.
                        args.values.put(0, permissions);
                        args.values.put(1, message);
                        args.values.put(2, title);
                        args.values.put(3, listener);
                        PopupManager.getInstance().show(PermissionPopup.class, args);
                    }
                }
            }
        }
    }
}
