/*
 * Parses a JSON config object into two maps: feature name to FeatureValue from the "ab_test"
 * array, and an EventKey (layout plus item) to the set of FeatureValues whose "events" list names
 * it. The nested value classes define equals and hashCode by content, so identical keys merge into
 * one map entry and repeated feature values collapse within a set.
 */
package app.feature;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureConfig {

	public HashMap abTest;
	public HashMap events;

	public static FeatureConfig fromJson(JSONObject jsonObj) {
		long start = System.currentTimeMillis();

		FeatureConfig obj = new FeatureConfig();
		JSONArray features = jsonObj.optJSONArray("ab_test");
		// When "ab_test" is missing or empty, both maps stay null, which the manager's success
		// path checks before copying.
		if (features != null && features.length() != 0) {
			obj.abTest = new HashMap(features.length());
			obj.events = new HashMap();

			for (int i = 0; i < features.length(); ++i) {
				JSONObject feature = features.optJSONObject(i);
				// Entries without a feature name are skipped; a later entry with the same name
				// replaces the earlier one in abTest, but the earlier value stays in any event
				// sets it joined.
				String featureName = feature.optString("feature_name", null);
				if (!TextUtils.isEmpty(featureName)) {
					FeatureValue fv = new FeatureValue();
					fv.value = feature.optString("value", null);
					fv.featureName = featureName;
					obj.abTest.put(featureName, fv);

					JSONArray events = feature.optJSONArray("events");
					if (events != null && events.length() > 0) {
						for (int j = 0; j < events.length(); j++) {
							EventKey ek = new EventKey();
							JSONObject event = events.optJSONObject(j);
							// optString without a default yields an empty string for a missing
							// field, so an event lacking layout or item still forms a key.
							ek.layout = event.optString("layout");
							ek.item = event.optString("item");
							if (obj.events.containsKey(ek)) {
								Set fvs = (Set) obj.events.get(ek);
								fvs.add(fv);
							} else {
								Set fvs = new HashSet();
								fvs.add(fv);
								obj.events.put(ek, fvs);
							}
						}
					}
				}
			}
		} else {
			obj.abTest = null;
		}

		long cost = System.currentTimeMillis() - start;
		if (Log.isLoggable("FC", 2)) {
			Log.v("FC", String.format(
					"FeatureResult fromJson cost %1$sms%n\t%2$s", 
					String.valueOf(cost), obj.toString()
				));
		}

		return obj;
	}

	@Override
	public final String toString() {
		return "FeatureResult{abTest=" + this.abTest + ", events=" + this.events + "}";
	}

	public static class FeatureValue {
		public String featureName;
		public String value;

		public FeatureValue() {
		}

		/**
		 * Relies on featureName being non-null, as fromJson only builds values with a non-empty
		 * name; a null value matches only another null value.
		 */
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			} else if (o != null && this.getClass() == o.getClass()) {
				FeatureValue that = (FeatureValue) o;
				if (this.featureName.equals(that.featureName)) {
					return this.value != null ?
							this.value.equals(that.value) : that.value == null;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		public final int hashCode() {
			int result = this.featureName.hashCode();
			result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
			return result;
		}

		public final String toString() {
			return this.featureName + ":" + this.value;
		}
	}

	public static class EventKey {
		public String layout;
		public String item;

		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			} else if (o != null && this.getClass() == o.getClass()) {
				EventKey eventKey = (EventKey) o;
				if (this.layout != null ?
						!this.layout.equals(eventKey.layout) : eventKey.layout != null) {
					return false;
				} else {
					return this.item != null ?
							this.item.equals(eventKey.item) : eventKey.item == null;
				}
			} else {
				return false;
			}
		}

		public final int hashCode() {
			// Null-tolerant counterpart of equals, so keys built from the same layout and item
			// land in the same bucket.
			int result = this.layout != null ? this.layout.hashCode() : 0;
			result = 31 * result + (this.item != null ? this.item.hashCode() : 0);
			return result;
		}

		public final String toString() {
			return this.layout + "," + this.item;
		}

	}

}
