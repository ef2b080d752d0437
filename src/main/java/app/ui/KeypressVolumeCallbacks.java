/*
 * Connects the key-press volume slider to storage: the slider works in whole percent and the
 * preference stores a float fraction. readValue takes the live volume from KeyboardPrefs,
 * writeValue and removeValue edit the key the slider passes in, and readDefaultValue parses the
 * value DeviceOverrides picks from keypress_volumes.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;

import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

import utils.DeviceOverrides;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.utils.app.ErrorReporter;

public final class KeypressVolumeCallbacks implements SeekBarPreference.Callbacks {
    public final SharedPreferences preferences;
    public final Resources resources;
    public final AudioManager audioManager;

    public KeypressVolumeCallbacks(SharedPreferences prefs, Resources resources, AudioManager audioManager) {
        this.preferences = prefs;
        this.resources = resources;
        this.audioManager = audioManager;
    }

    @Override
    public final String getValueText(int i) {
        // Negative positions are labelled with the system-default string instead of a number.
        if (i < 0) {
            return this.resources.getString(R.string.settings_system_default);
        }
        return Integer.toString(i);
    }

    @Override
    public final void feedbackValue(int i) {
        // Plays a preview sound at the slider's volume; for example, 40 becomes 0.4f.
        this.audioManager.playSoundEffect(5, ((float) i) / 100.0f);
    }

    @Override
    public final int readValue() {
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        keyboardPrefs.getKeypressVolume();
        // Scaled to percent and truncated, so 0.333f gives 33.
        return (int) (keyboardPrefs.getKeypressVolume() * 100.0f);
    }

    @Override
    public final void writeValue(int i, String str) {
        // Stores the percent as a fraction under the given key; 75 is written as 0.75f.
        this.preferences.edit().putFloat(str, ((float) i) / 100.0f).apply();
    }

    @Override
    public final int readDefaultValue() {
        Resources res = this.resources;
        float f = 0.0f;
        // A missing or unparsable override is reported and leaves the default at 0.
        try {
            f = Float.parseFloat(DeviceOverrides.getValue(res, R.array.keypress_volumes));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return (int) (f * 100.0f);
    }

    @Override
    public final void removeValue(String str) {
        this.preferences.edit().remove(str).apply();
    }
}
