/*
 * Decides which events are uploaded and at what sampling ratio, along with the upload interval,
 * batch lines, size threshold and network env, all in one shared static instance.
 * loadSamplingProperties reads per-event ratios from a bundled asset properties file, records the
 * file's version code and returns the ratios to the caller. saveFromJson overrides the settings
 * from server JSON. It rebuilds the include and exclude id sets, and it replaces samplingRatios
 * when a non-empty ratio list is sent. Everything is mirrored into META_INFO, with the sets stored
 * as comma-joined strings.
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.agent2.AgentUtils;
import app.io.mmap.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * feature for oid sampling
 */
public final class EventSamplingConfig {

    public boolean enabled = true;
    public int interval = 6 * 3600 * 1000;
    public int lines = 200;
    /**
     * A server value is stored as sent, with no unit conversion.
     */
    public int sizeThreshold = 200 * 1024; // 200kb
    public String versionCode = null;
    /**
     * Unlike the other configs, env starts with net set to 1.
     */
    public JSONObject env = new JSONObject();
    public HashSet inOids = new HashSet<String>();
    public HashSet outOids = new HashSet<String>();
    /**
     * Maps an event id to its ratio. Only saveFromJson assigns this field; loadSamplingProperties
     * returns its own new map instead.
     */
    public HashMap samplingRatios = new HashMap<String, Integer>();

    public EventSamplingConfig() {
        try {
            env.put("net", 1);
        } catch (JSONException e) {
        }
    }

    public final static EventSamplingConfig instance = new EventSamplingConfig();


    private static final String PROP_FILE_EVENT_SAMPLING = "koala_event_sampling.properties";
    private static final String VERSION_CODE = "version_code";

    /**
     * The asset stream is closed in the finally block even when loading fails, and an IOException
     * still propagates to the caller.
     */
    public final HashMap loadSamplingProperties(Context context) throws IOException {
        HashMap oidRatios = new HashMap<String, Integer>();
        Properties p = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(PROP_FILE_EVENT_SAMPLING);
            p.load(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
        // A file without version_code throws NullPointerException here.
        versionCode = p.get(VERSION_CODE).toString();
        for (Map.Entry entry : p.entrySet()) {
            // Only featuredef. keys are skipped, so version_code itself lands in the map. Its
            // value must parse as an integer like every other value; a non-integer value throws
            // NumberFormatException out of this method.
            if (entry.getKey().toString().startsWith("featuredef.")) {
                continue;
            }
            oidRatios.put(entry.getKey().toString(), Integer.valueOf(entry.getValue().toString()));
            if (AgentUtils.isDebugLoggable()) {
                AgentUtils.logMessage("eventSampling.", "event: " + entry.getKey().toString() + " value: " + entry.getValue().toString());
            }
        }

        if (AgentUtils.isDebugLoggable()) {
            AgentUtils.logMessage("eventSampling init succeed.", "version Code: " + versionCode);
        }

        return oidRatios;
    }

    public final void saveFromJson(JSONObject mjson, Context context) {
        //存储config内容到持久化层, 同时更新config字段
        SharedPreferences mPrefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        try {
            enabled = mjson.getInt("switch") == 1;
            editor.putBoolean("event_switch", enabled);
            if (!enabled) {
                editor.apply();
                return;
            }
            interval = mjson.getInt("interval") * 1000;
            editor.putInt("event_interval", interval);
            lines = mjson.getInt("lines");
            editor.putInt("event_lines", lines);
            env = mjson.getJSONObject("env");
            editor.putInt("event_env_net", env.getInt("net"));
            sizeThreshold = mjson.getInt("size_threshold");
            editor.putInt("event_size_threshold", sizeThreshold);
            String oids = "";
            JSONArray oidQueue;

            // An absent oid_in gives an empty include set, which still replaces the old one.
            oidQueue = mjson.has("oid_in") ? mjson.getJSONArray("oid_in") : new JSONArray();
            inOids = new HashSet<String>();
            for (int i = 0, length = oidQueue.length(); i < length; i++) {
                // Blank entries are dropped, kept entries are not trimmed, and the set collapses
                // duplicates: ["a", " ", "a", "b"] gives {a, b}.
                if (!oidQueue.getString(i).trim().equals("")) {
                    inOids.add(oidQueue.getString(i));
                }
            }
            boolean firstAppend = true;
            // Ids are joined with commas in HashSet order, not input order, and an empty set
            // stores an empty string.
            for (Iterator it = inOids.iterator(); it.hasNext();) {
                String oid = it.next().toString();
                if (firstAppend) {
                    oids = oid;
                    firstAppend = false;
                } else {
                    oids = oids + "," + oid;
                }
            }

            editor.putString("event_oid_in", oids);

            oids = "";
            // oid_out follows the same rules as oid_in and is stored as event_oid_out.
            oidQueue = mjson.has("oid_out") ? mjson.getJSONArray("oid_out") : new JSONArray();
            outOids = new HashSet<String>();
            for (int i = 0, length = oidQueue.length(); i < length; i++) {
                if (!oidQueue.getString(i).trim().equals("")) {
                    outOids.add(oidQueue.getString(i));
                }
            }
            firstAppend = true;
            for (Iterator it = outOids.iterator(); it.hasNext();) {
                String oid = it.next().toString();
                if (firstAppend) {
                    oids = oid;
                    firstAppend = false;
                } else {
                    oids = oids + "," + oid;
                }
            }
            editor.putString("event_oid_out", oids);

            oids = "";
            oidQueue = mjson.has("oid_sampling") ? mjson.getJSONArray("oid_sampling") : new JSONArray();

            // An absent or empty oid_sampling keeps the previous ratios and pref. A non-empty one
            // replaces the map even if no entry turns out valid, and in that case the pref is left
            // unchanged.
            if (oidQueue.length() > 0) {
                samplingRatios = new HashMap<String, Integer>();
                for (int i = 0, length = oidQueue.length(); i < length; i++) {
                    if (!oidQueue.getString(i).trim().equals("")) {
                        // Each entry must be exactly id:ratio with an integer ratio, and other
                        // entries are skipped. For example, ["a:10", "b", "c:x", "d:1:2"] yields
                        // {a=10} and stores "a:10".
                        String[] oidFactor = oidQueue.getString(i).split(":");
                        if (oidFactor.length == 2) {
                            try {
                                samplingRatios.put(oidFactor[0], Integer.parseInt(oidFactor[1]));
                                if (AgentUtils.isDebugLoggable()) {
                                    AgentUtils.logMessage("ratio event", oidFactor[0] + ":" + oidFactor[1]);
                                }
                                oids = oids + oidQueue.getString(i) + ",";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
                // The trailing comma is cut off. If no entry was kept, oids is empty and nothing
                // is written.
                if (oids.endsWith(",")) {
                    editor.putString("event_oid_sampling", oids.substring(0, oids.length() - 1));
                }
            }

        } catch (Exception e) {
            //注意此处, 如果读取配置出现意外, 将采取默认策略.
        }
        // Any exception ends parsing where it occurred. Fields already assigned keep their new
        // values, and the puts made so far are still applied.
        editor.apply();
    }

}
