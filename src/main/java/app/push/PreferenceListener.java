/*
 * A shared-preference change listener whose callback ignores every change, plus a static raw list
 * field.
 */
package app.push;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class PreferenceListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static ArrayList listeners;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

}
