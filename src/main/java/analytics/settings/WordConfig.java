package analytics.settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the word report: whether it is sent, the lines a session file holds, the daily total
 * after which the day's word data counts as overflowing, and the network it is sent on (env "net":
 * 1 Wi-Fi only, 0 any).
 */
public final class WordConfig {

    public WordConfig() {
    }

    public final static WordConfig instance = new WordConfig();

    public boolean enabled = true;
    public int lines = 1000;
    public int threshold = 5000;
    public JSONObject env = new JSONObject();

    {
        try {
            env.put("net", 1);
        } catch (JSONException e) {
        }
    }
}
