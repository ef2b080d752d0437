/*
 * Holds the ad switch, the listen-apps flag and an env object that starts as {"net":0}, all in one
 * shared static instance. saveFromJson updates them from server JSON and mirrors them into the
 * META_INFO preferences.
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig2 {

    public boolean enabled = true;
    public boolean listenApps = true;
    public JSONObject env = new JSONObject();

    public AdConfig2() {
        try {
            env.put("net", 0);
        } catch (JSONException e) {
        }
    }

    public final static AdConfig2 instance = new AdConfig2();

    public final void saveFromJson(JSONObject mjson, Context context) {
        //存储config内容到持久化层, 同时更新config字段
        SharedPreferences mPrefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        try {
            enabled = mjson.getInt("switch") == 1;
            editor.putBoolean("ad_switch", enabled);
            // listen_apps is read before the early return, so it is saved even when the ad switch
            // is off.
            listenApps = mjson.getInt("listen_apps") == 1;
            editor.putBoolean("ad_listen_apps", listenApps);
            if (!enabled) {
                editor.apply();
                return;
            }
            // env is replaced before net is read. If the new env lacks an integer net, the field
            // keeps the new object but ad_env_net is not written.
            env = mjson.getJSONObject("env");
            editor.putInt("ad_env_net", env.getInt("net"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

}
