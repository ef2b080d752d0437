/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), whose service cannot be
 * reached here. It keeps the events the app logs, in order, and writes each to the log; nothing is
 * sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Logged events: name and parameters. */
    public final List<Object[]> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Object[]{name, params == null ? null : new Bundle(params)});
        }
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
