package analytics.settings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The features that were fetched online and cached: the cached JSON holds one object per feature
 * id, with its "value" and its "eventlist" (event ids, colon separated, as in the feature
 * defaults). Only the ids named in the online id list (comma separated) are kept.
 */
public class FeatureCache {

    /** Feature id to its value. */
    public HashMap values = new HashMap();

    /** Event id to the ids of the features it carries. */
    public HashMap featureGroups = new HashMap<String, HashSet>();

    public final synchronized void load(String onlineIds, JSONObject cached) {
        values.clear();
        featureGroups.clear();
        if (onlineIds == null || cached == null) {
            return;
        }
        HashSet<String> online = new HashSet<>();
        for (String id : onlineIds.split(",")) {
            online.add(id.trim().toLowerCase());
        }
        Iterator<String> keys = cached.keys();
        while (keys.hasNext()) {
            String featureId = keys.next();
            JSONObject feature = cached.optJSONObject(featureId);
            String id = featureId.toLowerCase();
            if (feature == null || !online.contains(id)) {
                continue;
            }
            values.put(id, feature.optString("value", null));
            for (String event : feature.optString("eventlist").split(":")) {
                if (event.isEmpty()) {
                    continue;
                }
                if (!featureGroups.containsKey(event)) {
                    featureGroups.put(event, new HashSet<String>());
                }
                ((HashSet<String>) featureGroups.get(event)).add(id);
            }
        }
    }

    public final synchronized boolean contains(String featureId) {
        return values.containsKey(featureId);
    }
}
