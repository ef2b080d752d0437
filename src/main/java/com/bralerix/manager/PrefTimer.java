/*
 * Holds a preference key, a fixed one-day interval in milliseconds, and the last time stored under
 * that key, read once at construction.
 */
package com.bralerix.manager;

import com.bralerix.utils.app.PreferenceUtils2;

import java.util.concurrent.TimeUnit;

public final class PrefTimer {

    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);

    public final String prefKey;
    public final long interval;
    public long lastTime;

    public PrefTimer(String prefKey) {
        this.interval = DAY_MILLIS;
        this.prefKey = prefKey;
        this.lastTime = PreferenceUtils2.getLong(prefKey);
    }

}
