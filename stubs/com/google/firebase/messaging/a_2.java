package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Firebase Messaging's token store (com.google.firebase.messaging.a_2), which no registry here serves: tokens kept in shared preferences. */
public final class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        this.a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** A stored token: its value, the app version it was made for and when. */
    public static final class a_3 {
        public final String a;
        public final String appVersion;
        public final long timestamp;

        public a_3(String token, String appVersion, long timestamp) {
            this.a = token;
            this.appVersion = appVersion;
            this.timestamp = timestamp;
        }

        /** The token as it is stored, or null when it cannot be written. */
        public static String a(long timestamp, String token, String appVersion) {
            try {
                JSONObject json = new JSONObject();
                json.put("token", token);
                json.put("appVersion", appVersion);
                json.put("timestamp", timestamp);
                return json.toString();
            } catch (JSONException e) {
                return null;
            }
        }

        /** The stored token, or null when there is none or it cannot be read. */
        static a_3 parse(String stored) {
            if (stored == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(stored);
                return new a_3(json.getString("token"), json.optString("appVersion"), json.optLong("timestamp"));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
