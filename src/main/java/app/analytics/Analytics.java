package app.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import analytics.settings.DataConfig;
import analytics.settings.ErrorConfig;
import analytics.settings.EventSamplingConfig;
import analytics.settings.MetaInfoConfig;
import analytics.settings.WordConfig;
import app.agent.AgentCore;
import app.agent.PayloadBuilder;
import app.agent2.AgentUtils;
import app.agent2.DebugFlags;
import app.diskcache.ThreadPools;
import net.upload.EventUploader;
import network.Md5;
import network.PrivateInfoCleaner;

/**
 * The analytics agent's reports: each one is built as JSON (PayloadBuilder), checked against its
 * type's switch and sampling, and handed to EventUploader, which caches it for the next send (in
 * debug mode it is posted at once).
 */
public class Analytics {
    private static Analytics instance;

    /** Where the user came from, set by the screen that leads to the next report. */
    public static String traceId;

    public final Context context;

    private Analytics(Context context) {
        this.context = context;
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** An event of name (l) and label (iid); its sampling id is the MD5 of the user id, name and label. */
    public void reportEvent(String name, String label, Bundle extras, String type) {
        if (!DataConfig.instance.checkDayRollover(context) || !EventSamplingConfig.instance.enabled) {
            return;
        }
        String oid = Md5.md5Hex(AgentCore.userId + name + label);
        if (!EventReporter.shouldSample(oid)) {
            return;
        }
        String json = PayloadBuilder.buildEventJson(context, oid, name, label, type, extras);
        if (json == null) {
            return;
        }
        send("operate", json);
        AgentUtils.setIntPref(context, AgentUtils.getIntPref(context, "DAY_EVENT_DATA_TOTAL") + json.length(),
                "DAY_EVENT_DATA_TOTAL");
        EventReporter.reportOverflow(context, "operate");
    }

    /** The launch bundle (launch_type keyboard, app or setup), with the app and device it runs on. */
    public void reportMeta(Bundle bundle) {
        if (!DataConfig.instance.checkDayRollover(context) || !MetaInfoConfig.instance.enabled) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("tp", "meta");
            for (String key : bundle.keySet()) {
                json.put(key, String.valueOf(bundle.get(key)));
            }
            json.put("app", AgentCore.getAppName());
            json.put("app_vcode", AgentCore.getAppVersionCode());
            json.put("os", Build.VERSION.RELEASE);
            json.put("lang", AgentUtils.getLocaleString());
            json.put("na", AgentUtils.getNetworkType(context));
            if (AgentCore.includeModel) {
                json.put("model", Build.MODEL);
            }
            json.put("ts", System.currentTimeMillis());
            send("meta", json.toString());
        } catch (Exception e) {
            PayloadBuilder.logError(e);
            return;
        }
        String launchType = bundle.getString("launch_type");
        String postKey = "keyboard".equalsIgnoreCase(launchType) ? "keyboard" : "app";
        AgentUtils.setLastPostTime(context, postKey, System.currentTimeMillis());
    }

    /** An error: its stack trace, and its id ("0" when it has none). */
    public void reportError(String stackTrace, String errorId) {
        if (!DataConfig.instance.checkDayRollover(context) || !ErrorConfig.instance.enabled) {
            return;
        }
        if (TextUtils.isEmpty(errorId)) {
            errorId = "0";
        }
        String json = PayloadBuilder.buildErrorJson(context, stackTrace, errorId);
        if (json != null) {
            send("error", json);
        }
    }

    /** Clears the private info the app kept, once (PrivateInfoCleaner marks it cleared). */
    public void reportPrivateStat() {
        if (!context.getSharedPreferences("private_info", 0).getBoolean("sp_cleared", false)) {
            PrivateInfoCleaner.clearPrivateInfo(context);
        }
    }

    /** Runs a command for a report type; "cmd_from_alarm" sends the type's cache now. */
    public void dispatchCommand(String type, String command) {
        AgentUtils.setLastPostTime(context, type, System.currentTimeMillis());
        if ("cmd_from_alarm".equals(command)) {
            ThreadPools.executeIo(() -> EventUploader.sendCached(context, type, false));
        }
    }

    /** Sends the cached words once the send interval has passed since the last time. */
    public void checkWordAlarm() {
        if (WordConfig.instance.enabled
                && Math.abs(AgentUtils.getLastPostTime(context, "word") - System.currentTimeMillis())
                >= DebugFlags.cacheInterval) {
            dispatchCommand("word", "cmd_from_alarm");
        }
    }

    private void send(String type, String json) {
        if (DebugFlags.debug) {
            EventUploader.sendDebugInBackground(type, json, null);
        } else {
            EventUploader.sendInBackground(context, type, json);
        }
    }
}
