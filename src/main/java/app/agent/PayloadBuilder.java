/*
 * Builds JSON strings for event and error records from the call's arguments, app details from
 * AgentCore and device state from AgentUtils. Both builders return null when org.json raises
 * JSONException, reporting it through logError.
 */
package app.agent;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import analytics.settings.RequestCache;
import app.agent2.AgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {

    /**
     * Returns the event object as a string, with fixed fields at the top level and all other data
     * under extra.
     */
    public static String buildEventJson(Context context, String oid, String l, String iid, String otp, Bundle bundle) {
        JSONObject result = new JSONObject();
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put("oid", oid);
            eventJson.put("tp", "event");
            eventJson.put("l", l);
            eventJson.put("iid", iid);
            eventJson.put("otp", otp);
            // org.json removes a key when put is given null, so category, action and label never
            // appear in the output, and os is left out if reading the release fails.
            eventJson.put("category", null);
            eventJson.put("action", null);
            eventJson.put("label", null);
            eventJson.put("value", 0);
            JSONObject extraJson = new JSONObject();
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                for (String bundleKey : keySet) {
                    // Bundle.getString returns null for values that are not strings, so those
                    // extras are dropped. Bundle keys are written first, so any that share a name
                    // with the fixed keys below are overwritten.
                    extraJson.put(bundleKey, bundle.getString(bundleKey));
                }
            }
            extraJson.put("lang", AgentUtils.getLocaleString());
            extraJson.put("na", AgentUtils.getNetworkType(context));
            extraJson.put("app", AgentCore.getAppName());
            extraJson.put("app_vcode", AgentCore.getAppVersionCode());
            extraJson.put("aid", AgentUtils.getAndroidIdHash(context));
            try {
                extraJson.put("os", Build.VERSION.RELEASE);
            } catch (Exception e) {
                extraJson.put("os", null);
            }
            extraJson.put("net", AgentUtils.getNetworkType(context));
            // Entries are "name" (flag set to "1") or "name:value"; each becomes an "f_"-prefixed key.
            HashSet entries = (HashSet) RequestCache.getInstance().getEntries(l + "," + iid);
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                String entry = (String) it.next();
                int indexOf = entry.indexOf(":");
                if (indexOf < 0) {
                    String flagKey = "f_" + entry;
                    if (!extraJson.has(flagKey)) {
                        extraJson.put(flagKey, "1");
                    }
                } else {
                    String valueKey = "f_" + entry.substring(0, indexOf);
                    if (!extraJson.has(valueKey)) {
                        extraJson.put(valueKey, entry.substring(indexOf + 1));
                    }
                }
            }
            eventJson.put("extra", extraJson);
            eventJson.put("ts", System.currentTimeMillis());
            result = eventJson;
        } catch (JSONException e) {
            logError(e);
            return null;
        }
        return result.toString();
    }

    /**
     * agent carries the same app name as app; model is added only when AgentCore.includeModel is
     * true, and etp is always 1.
     */
    public static String buildErrorJson(Context context, String stackTrace, String errorId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tp", "error");
            jsonObject.put("app", AgentCore.getAppName());
            jsonObject.put("app_vcode", AgentCore.getAppVersionCode());
            jsonObject.put("agent", AgentCore.getAppName());
            try {
                jsonObject.put("os", Build.VERSION.RELEASE);
            } catch (Exception e) {
                jsonObject.put("os", null);
            }
            jsonObject.put("na", AgentUtils.getNetworkType(context));
            if (AgentCore.includeModel) {
                try {
                    jsonObject.put("model", Build.MODEL);
                } catch (Exception e) {
                    jsonObject.put("model", "");
                }
            }
            jsonObject.put("st", stackTrace);
            jsonObject.put("ts", System.currentTimeMillis());
            jsonObject.put("eid", errorId);
            jsonObject.put("etp", "1");
            return jsonObject.toString();
        } catch (JSONException e) {
            logError(e);
            return null;
        }
    }

    public static void logError(Exception exc) {
        // Level 6 is Log.ERROR, so nothing is logged unless the Creator tag is loggable at that
        // level.
        if (Log.isLoggable("Creator", 6)) {
            Log.e("Creator", "Creator failed!", exc);
        }
    }
}
