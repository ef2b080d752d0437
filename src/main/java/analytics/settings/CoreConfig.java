/*
 * Holds the core switch, a report interval (default 12 hours, 43,200,000 ms), two counters and an
 * env object in one shared static instance. saveFromJson updates them from server JSON. It writes
 * them to the CORE_INFO preferences file rather than META_INFO, which the other configs here use.
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoreConfig {

    public Context context;

    public boolean enabled;
    public long interval;
    public int emojiClickCount;
    public int keyStrokeCount;
    /**
     * No default is set, so env stays null until an enabled config with an env object has been
     * saved.
     */
    public JSONObject env;

    public CoreConfig() {
        enabled = true;
        interval = 12 * 3600 * 1000L;
        emojiClickCount = 0;
        keyStrokeCount = 0;
    }

    public final static CoreConfig instance = new CoreConfig();

    /**
     * Preference key names for six counters.
     */
    public final static String[] counterKeys = {
            "core_count_keyboard_popup",
            "core_count_emoji_click",
            "core_count_key_stroke",
            "core_count_push_receive",
            "core_count_notification_click",
            "core_count_mainapp_entrance",
    };

    public final void saveFromJson(JSONObject mjson, Context context) {
        //存储config内容到持久化层, 同时更新config字段
        SharedPreferences mPrefs = context.getSharedPreferences("CORE_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        try {
            enabled = mjson.getInt("switch") == 1;
            editor.putBoolean("core_switch", enabled);
            if (!enabled) {
                editor.apply();
                return;
            }
            // Seconds times 1000 is computed in int and only then widened to long, so values above
            // 2,147,483 seconds wrap before being stored.
            interval = mjson.getInt("interval") * 1000;
            editor.putLong("core_interval", interval);
            env = mjson.getJSONObject("env");
            editor.putInt("core_env_net", env.getInt("net"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

}
