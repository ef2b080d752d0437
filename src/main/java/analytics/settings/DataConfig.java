/*
 * Gates data collection with a switch and a config id, and keeps daily data quotas on a rolling
 * 24-hour window. checkDayRollover resets the day's totals and overflow flags once the stored
 * window start is more than 86,400,000 ms old, then returns the switch. saveFromJson updates the
 * switch and id from server JSON into META_INFO.
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.agent.AgentCore;
import app.agent2.AgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConfig {

    public DataConfig() {
    }

    public final static DataConfig instance = new DataConfig();

    public boolean enabled = true;
    public int configId = 0;

    public final boolean checkDayRollover(Context context) {
        long currentTime = System.currentTimeMillis();
        // The window start is read through AgentCore.appContext but written through the passed
        // context; both open the META_INFO file.
        SharedPreferences startPrefs = AgentCore.appContext.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        long dayDataStart = 0L;
        try {
            // A missing value, or one stored as another type, leaves 0. That always triggers a
            // reset, so the first call starts the window.
            dayDataStart = startPrefs.getLong("DAY_DATA_START", 0L);
        } catch (Exception e) {
        }
        // if day crossed
        if (currentTime - dayDataStart > 24 * 3600 * 1000) {
            // The new window starts at the moment of this check, not at midnight: a window started
            // at 10:00 and checked at 11:30 the next day restarts at 11:30.
            long now = System.currentTimeMillis();
            SharedPreferences mPrefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putLong("DAY_DATA_START", now);
            editor.apply();
            // Zeroing the totals and clearing both overflow flags lets capped word and event data
            // be collected again in the new window.
            AgentUtils.setIntPref(context, 0, "DAY_DATA_TOTAL");
            AgentUtils.setIntPref(context, 0, "DAY_WORD_DATA_TOTAL");
            AgentUtils.setIntPref(context, 0, "DAY_EVENT_DATA_TOTAL");
            AgentUtils.setBooleanPref(context, "DAY_EVENT_OVER_FLOW", false);
            AgentUtils.setBooleanPref(context, "DAY_WORD_OVER_FLOW", false);
        }
        // Only the switch is returned; a rollover does not change it.
        return enabled;
    }

    public final void saveFromJson(JSONObject mjson, Context context) {
        //存储config内容到持久化层, 同时更新config字段
        SharedPreferences mPrefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        try {
            // There is no early return here, so conf_id is read and stored even when the switch is
            // off.
            enabled = (mjson.getInt("switch") == 1);
            editor.putBoolean("data_switch", enabled);
            configId = mjson.getInt("conf_id");
            editor.putInt("data_config_id", configId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

}
