package analytics.settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the meta info report (the device and app facts): whether it is sent, how often at
 * most (interval, in milliseconds), and on which network (env "net": 1 Wi-Fi only, 0 any).
 */
public final class MetaInfoConfig {

    public MetaInfoConfig() {
    }

    public final static MetaInfoConfig instance = new MetaInfoConfig();

    public boolean enabled = true;
    public int interval = 24 * 3600 * 1000;
    public JSONObject env = new JSONObject();

    {
        try {
            env.put("net", 0);
        } catch (JSONException e) {
        }
    }
}
