/*
 * Connects the vibration-duration slider to storage in whole milliseconds. A negative stored
 * value, or no value, means the system default: readValue and readDefaultValue then both return
 * KeyboardPrefs.keypressVibrationDuration for these resources. Negative positions are labelled
 * with the system-default string. Unlike the long-press callbacks, writes touch only the
 * preferences object, not KeyboardPrefs.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.subtype.AudioHapticManager;
import app.tracking.KeyboardPrefs;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;

public final class VibrationDurationCallbacks implements SeekBarPreference.Callbacks {
    public final SharedPreferences preferences;
    public final Resources resources;

    public VibrationDurationCallbacks(SharedPreferences prefs, Resources resources) {
        this.preferences = prefs;
        this.resources = resources;
    }

    @Override
    public final String getValueText(int i) {
        if (i < 0) {
            return this.resources.getString(R.string.settings_system_default);
        }
        return this.resources.getString(R.string.abbreviation_unit_milliseconds, new Object[]{String.valueOf(i)});
    }

    @Override
    public final void feedbackValue(int i) {
        // Previews the chosen duration by passing it to AudioHapticManager.vibrate.
        AudioHapticManager.getInstance().vibrate(i);
    }

    @Override
    public final int readValue() {
        // Any negative stored value counts as unset, not only the -1 fallback; for example, -5
        // also yields the resource default.
        int value = this.preferences.getInt("pref_vibration_duration_settings", -1);
        if (value >= 0) {
            return value;
        }
        return KeyboardPrefs.keypressVibrationDuration(this.resources);
    }

    @Override
    public final void writeValue(int i, String str) {
        this.preferences.edit().putInt(str, i).apply();
    }

    @Override
    public final int readDefaultValue() {
        return KeyboardPrefs.keypressVibrationDuration(this.resources);
    }

    @Override
    public final void removeValue(String str) {
        this.preferences.edit().remove(str).apply();
    }
}
