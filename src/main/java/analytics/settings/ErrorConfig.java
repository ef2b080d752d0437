/*
 * Holds the error-reporting switch and an env object in one shared static instance. saveFromJson
 * copies them from server JSON into the META_INFO preferences.
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorConfig {

    public ErrorConfig() {
    }

    public final static ErrorConfig instance = new ErrorConfig();

    public boolean enabled;
    public JSONObject env;

    {
        // This initializer block runs on every construction, including for the static instance
        // declared above it, so the defaults are on and env {"net":0}.
        enabled = true;
        env = new JSONObject();
        try {
            env.put("net", 0);
        } catch (JSONException e) {
        }
    }

    public final void saveFromJson(JSONObject mjson, Context context) {
        //存储config内容到持久化层, 同时更新config字段
        SharedPreferences mPrefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        try {
            enabled = mjson.getInt("switch") == 1;
            editor.putBoolean("error_switch", enabled);
            if (!enabled) {
                editor.apply();
                return;
            }
            // env is replaced only while enabled. A missing integer net leaves the new env in
            // place but error_env_net unwritten.
            env = mjson.getJSONObject("env");
            editor.putInt("error_env_net", env.getInt("net"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

}
