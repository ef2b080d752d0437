/*
 * Processes an install referrer broadcast. It stores the application context and passes the intent
 * to ReferrerReceiver, then decodes the referrer query and collects UTM-derived values into one
 * map. It saves that map in a single AppStorage.putAll call and then sends a local referrer
 * broadcast. A non-matching action or a missing referrer extra returns before anything is saved or
 * broadcast.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.datacollect.receiver.ReferrerReceiver;
import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.InputMethodUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.ContextHolder;
import reporting.AnalyticsHolder;
import app.misc.SettingsPreferences;

// Handles the Play Store install referrer broadcast and stores its UTM parameters.
public class InstallReferrerHandler {

    public static void handleReferrerIntent(Context context, Intent intent) {
        if (context != null && context.getResources() != null) {
            Context appContext = context.getApplicationContext();
            // Set first so GaIdFetchCallback, queued from ensureGaId below, can find a context on
            // its worker thread.
            ContextHolder.getInstance().setContext(appContext);

            // ReferrerReceiver sees every intent, including ones whose action is rejected below.
            new ReferrerReceiver().onReceive(context, intent);

            GaIdManager gaIdManager = new GaIdManager();

            try {
                if (!intent.getAction()
                        .equals("com.android.vending.INSTALL_REFERRER")) {
                    return;
                }

                String referrer = intent.getStringExtra("referrer");
                if (referrer == null) return;

                // The whole referrer is URL-decoded once before parsing; for example,
                // utm_source%3Dsharkie becomes utm_source=sharkie.
                String decoded = URLDecoder.decode(referrer, "UTF-8");
                LinkedHashMap referrerMap = InputMethodUtils.parseQueryParams(decoded);
                HashMap prefMap = new HashMap();

                if (referrerMap != null) {
                    GaIdManager.ensureGaId(decoded, referrerMap);
                    String utmSource = (String) referrerMap.get("utm_source");
                    prefMap.put("pref_utm_source", utmSource);

                    // The match ignores case, so Sharkie or SHARKIE also sets the promotion flag.
                    if ("sharkie".equalsIgnoreCase(utmSource)) {
                        prefMap.put("pref_is_kika_promotion_sharkie", Boolean.TRUE);
                    }

                    if ("emojitheme".equalsIgnoreCase(utmSource)) {
                        String utmMedium = (String) referrerMap.get("utm_medium");

                        try {
                            // The medium value is decoded a second time, and if that throws,
                            // including on a missing value, the value read from the map is kept.
                            utmMedium = URLDecoder.decode(utmMedium, "UTF-8");
                        } catch (Exception ignored) {
                        }

                        prefMap.put("pref_is_from_theme", Boolean.TRUE);
                        prefMap.put("utm_medium", utmMedium);
                        prefMap.put("utm_content", referrerMap.get("utm_content"));

                        SettingsPreferences.setBoolean(
                                AnalyticsHolder.INSTANCE.context,
                                "sp_key_is_theme_to_kika",
                                true
                        );
                    }
                }

                // Runs even when parsing gave no map, saving an empty map, and the values are
                // written before the broadcast so receivers can read them.
                AppStorage.putAll(prefMap);

                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.kikatech.action.referrer");
                broadcastIntent.addCategory("android.intent.category.DEFAULT");
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
