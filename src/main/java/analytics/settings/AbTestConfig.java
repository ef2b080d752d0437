/*
 * Holds the A/B-test switch and refresh interval in one shared static instance. saveFromJson
 * copies both from server JSON into the fields and the META_INFO preferences. The defaults are off
 * and six hours (21,600,000 ms).
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AB-test config.
 */
public final class AbTestConfig {

    public boolean enabled = false;
    public int interval = 6 * 3600 * 1000;//更新频率


    public AbTestConfig() {
    }

    public static final AbTestConfig instance = new AbTestConfig();


    /**
     * 存储config内容到持久化层, 同时更新config字段
     */
    public final void saveFromJson(JSONObject mjson, Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        try {
            enabled = mjson.getInt("switch") == 1;
            editor.putBoolean("ab_switch", enabled);
            // When the switch is off, the interval is neither read nor saved, so the field and the
            // ab_interval pref keep their old values.
            if (!enabled) {
                editor.apply();
                return;
            }
            // The JSON gives seconds, so 3600 becomes 3,600,000 ms. The product is an int, so
            // inputs above 2,147,483 seconds wrap.
            interval = mjson.getInt("interval") * 1000;
            editor.putInt("ab_interval", interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

}
