/*
 * Loads feature definitions from properties text, keeps only those that apply to this device and
 * user, and indexes them for lookup. loadFeatures groups prefixed keys into
 * FeatureDefaultComponent entries, fills each with device attributes and drops any that fail a
 * check. It then maps each listed event to its feature ids and collects the word-trace features.
 * isFeatureActive answers later per-feature queries and evicts entries whose expiration has
 * passed. The collections persist across calls and are not cleared before a load.
 */
package analytics.settings;

import android.content.Context;
import android.os.Build;

import app.agent.AgentCore;
import app.agent2.AgentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FeatureDefaultLoader {

    public String featurePrefix = null;
    public int prefixLength = 0;

    public HashMap features = null;
    /**
     * Maps an event id to the set of feature ids that list it in eventlist.
     */
    public HashMap featureIdsByKey = null;
    /**
     * Holds the ids of features whose wordtrace value is 1.
     */
    public HashSet wordTraceFeatures = null;

    public FeatureDefaultLoader() {
        StringBuilder sb = new StringBuilder();
        // Keys are lowercased before matching, but this prefix is not. The app key (AgentCore.userId) must therefore be
        // lower case for any key to load.
        sb.append("featuredef.").append(AgentCore.userId).append(".");
        featurePrefix = sb.toString();
        // prefixLength is used to cut the prefix off each matching key.
        prefixLength = featurePrefix.length();
        features = new HashMap();
        featureIdsByKey = new HashMap<String, HashSet>();
        wordTraceFeatures = new HashSet<String>();
    }

    /**
     * A feature can pass the load filter and lapse later, so expiry is checked on every call. An
     * expired entry is removed from features only, so its id may remain in the event and
     * word-trace indexes.
     */
    public final synchronized boolean isFeatureActive(String feature_id) {
        FeatureDefaultComponent fdc = (FeatureDefaultComponent) features.get(feature_id);
        if (fdc != null) {
            if (fdc.isNotExpired()) {
                return true;
            } else {
                features.remove(feature_id);
            }
        }

        return false;
    }

    public final void loadFeatures(Context context, InputStream inputStream) throws IOException {
        Properties p = new Properties();

        // The caller owns the stream; it is not closed here.
        p.load(inputStream);

        for (Iterator<Map.Entry<Object, Object>> it = p.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Object, Object> entry = it.next();
            // Keys and values are lowercased, so param names, list entries, placeholders and
            // values are all matched and stored in lower case.
            String key = entry.getKey().toString().toLowerCase();
            String value = entry.getValue().toString().toLowerCase();

            // Keys outside this app's prefix, and empty values, are ignored.
            if (!key.startsWith(featurePrefix) || value.length() <= 0) {
                continue;
            }

            String keyRemains = key.substring(prefixLength);
            // The remainder splits at its first dot, so featuredef.<key>.f1.divisor gives feature
            // f1 and param divisor. A leading dot or no dot skips the key. Extra dots stay in the
            // param name, which then matches no case.
            int firstDot = keyRemains.indexOf(".");
            if (firstDot > 0) {
                String feature_id = keyRemains.substring(0, firstDot);
                String param_key = keyRemains.substring(firstDot + 1);
                // An entry is created for any well-formed key, even one with an unknown param, and
                // it is dropped below unless it also gets an expiration. A feature from an earlier
                // call is reused, so its sets grow by union.
                if (!features.containsKey(feature_id)) {
                    FeatureDefaultComponent ff = new FeatureDefaultComponent();
                    ff.featureId = feature_id;
                    ff.refNations = new HashSet<String>();
                    ff.refLangs = new HashSet<String>();
                    ff.refOsVersions = new HashSet<String>();
                    ff.refVendors = new HashSet<String>();
                    ff.events = new HashSet<String>();
                    features.put(feature_id, ff);
                }
                FeatureDefaultComponent f = (FeatureDefaultComponent) features.get(feature_id);
                switch (param_key) {
                    case "divisor":
                        try {
                            f.divisor = Long.parseLong(value.toString());
                        } catch (NumberFormatException ex) {
                            // Unparsable numbers fall back to -1, the unset marker.
                            f.divisor = -1;
                        }
                        break;
                    case "nation":
                        // Lists are colon-separated: "us:gb" adds us and gb.
                        String[] refNations = value.toString().split(":");
                        Collections.addAll(f.refNations, refNations);
                        break;
                    case "lang":
                        String[] refLangs = value.toString().split(":");
                        Collections.addAll(f.refLangs, refLangs);
                        break;
                    case "osversion":
                        String[] refOsVersions = value.toString().split(":");
                        Collections.addAll(f.refOsVersions, refOsVersions);
                        break;
                    case "vendor":
                        String[] refVendors = value.toString().split(":");
                        Collections.addAll(f.refVendors, refVendors);
                        break;
                    case "mod":
                        try {
                            f.mod = Long.parseLong(value.toString());
                        } catch (NumberFormatException ex) {
                            f.mod = -1;
                        }
                        break;
                    case "newuser":
                        // Only the exact value 1 turns the flag on.
                        f.newUserOnly = value.toString().equals("1");
                        break;
                    case "expiration":
                        try {
                            f.expiration = Long.parseLong(value.toString());
                        } catch (NumberFormatException ex) {
                            f.expiration = -1;
                        }
                        break;
                    case "eventlist":
                        String[] eventList = value.toString().split(":");
                        Collections.addAll(f.events, eventList);
                        break;
                    case "wordtrace":
                        f.wordTrace = value.toString().equals("1");
                        break;
                    case "value":
                        f.value = value.toString();
                        break;
                }
            }
        }

        //Filter out features that are expired or do not match this device and user.
        List<String> deletes = new ArrayList<String>();
        Iterator iterator = features.values().iterator();
        while (iterator.hasNext()) {
            FeatureDefaultComponent f = (FeatureDefaultComponent) iterator.next();
            // Device attributes are refreshed on every feature before the checks, including
            // features kept from an earlier call.
            f.deviceId = AgentCore.getDeviceId();
            String nation = AgentUtils.getSimCountry(context);
            f.nation = nation == null ? null : nation.toLowerCase();
            String lang = AgentUtils.getLocaleString();
            f.lang = lang == null ? null : lang.toLowerCase();
            String osVersion = null;
            try {
                osVersion = Build.VERSION.RELEASE;
            } catch (Exception ex) {
            }
            f.osVersion = osVersion == null ? null : osVersion.toLowerCase();
            // vendor starts as an empty string and is replaced by Build.MANUFACTURER; a null
            // result fails the vendor check below.
            String vendor = "";
            try {
                vendor = Build.MANUFACTURER;
            } catch (Exception ex) {
            }
            f.vendor = vendor == null ? null : vendor.toLowerCase();

            String userId = AgentCore.getAppName();
            f.userId = userId == null ? null : userId.toLowerCase();
            // The first element of the install info is stored both in AgentCore.region and as
            // targetUserId. It is not lowercased while userId is, so a new-user match needs it to
            // be lower case already.
            f.targetUserId = AgentCore.region = AgentUtils.getInstallInfo(AgentCore.appContext, AgentCore.getAppName())[0];

            // Logs each check's result regardless of the debug flag. The conditions mirror the
            // filter below and must be kept in step with it.
            AgentUtils.logMessage("ifExpirationLegal:", f.isNotExpired() + "  ifLangLegal:" + (f.refLangs.size() == 0 || f.refLangs.contains(f.lang)) + "  ifNationLegal:" + (f.refNations.size() == 0 || f.refNations.contains(f.nation)) + "  ifVendorLegal:" + (f.vendor != null && (f.refVendors.size() == 0 || f.refVendors.contains(f.vendor))) + "  ifOsVersionLegal:" + f.isOsVersionLegal() + "  ifModLegal:" + f.isModLegal() + " ifUserMatchReq:" + (!f.newUserOnly || (f.userId != null && f.targetUserId != null && f.userId.equals(f.targetUserId))));

            // Empty lang and nation sets accept any value, even null, but vendor must be non-null
            // even when its set is empty.
            if (!f.isNotExpired() //Filter by expiration.
                    || !(f.refLangs.size() == 0 || f.refLangs.contains(f.lang)) //Filter by Language.
                    || !(f.refNations.size() == 0 || f.refNations.contains(f.nation)) //Filter by Nation.
                    || f.vendor == null || !(f.refVendors.size() == 0 || f.refVendors.contains(f.vendor)) //Filter by Vendor.
                    || !f.isOsVersionLegal() //Filter by OsVersion.
                    || !f.isModLegal() //Filter by device id.
                    || (f.newUserOnly && (f.userId == null || f.targetUserId == null || !f.userId.equals(f.targetUserId)))) //Filter by User.
            {
                // Removal is deferred to the end, because removing from features while iterating
                // its values would throw ConcurrentModificationException.
                deletes.add(f.featureId);
                continue;
            }

            //Parameter Placeholders processing.
            if (f.value != null) {
                // Only a value equal to a whole placeholder is replaced. Since values were
                // lowercased, ${Nation} matches too, but text around a placeholder leaves the
                // value unchanged.
                switch (f.value) {
                    case "${nation}":
                        f.value = f.nation;
                        break;
                    case "${lang}":
                        f.value = f.lang;
                        break;
                    case "${osversion}":
                        f.value = f.osVersion;
                        break;
                    case "${vendor}":
                        f.value = f.vendor;
                        break;
                }
            }

            //Construct event id<->feature id indexes.
            Iterator iterator2 = f.events.iterator();
            while (iterator2.hasNext()) {
                String event = (String) iterator2.next();
                // The index sets accumulate across calls.
                if (!featureIdsByKey.containsKey(event)) {
                    featureIdsByKey.put(event, new HashSet<String>());
                }

                ((HashSet<String>) featureIdsByKey.get(event)).add(f.featureId);
            }

            if (f.wordTrace) {
                wordTraceFeatures.add(f.featureId);
            }

            if (AgentUtils.isDebugLoggable()) {
                AgentUtils.logMessage("LOAD LEGAL FeatureDefault", f.toString());
            }
        }

        // Filtered features are removed here, and features that passed keep their refreshed
        // attributes.
        iterator = deletes.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            features.remove(key);
        }
    }
}
