/*
 * Backs a vibration-duration seek bar. It reads and writes the duration in shared preferences,
 * shows it as milliseconds text and vibrates to preview a chosen value.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;

import app.subtype.AudioHapticManager;
import app.tracking.KeyboardPrefs;

public final class VibrationDurationPreference implements SeekBarPreference.Callbacks {
	public final SharedPreferences prefs;
	public final Resources resources;

	public VibrationDurationPreference(final SharedPreferences prefs, final Resources resources) {
		this.prefs = prefs;
		this.resources = resources;
	}

	@Override
	public final String getValueText(final int duration) {
		// A negative duration means the system default, so that label is shown instead of a
		// millisecond count.
		if (duration < 0) {
			return resources.getString(R.string.settings_system_default);
		}
		return resources.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(duration));
	}

	@Override
	public final void feedbackValue(final int duration) {
		AudioHapticManager.getInstance().vibrate(duration);
	}

	@Override
	public final int readValue() {
		// A stored value of -1, or no stored value, falls back to the keypress duration taken from
		// resources.
		final int duration = this.prefs.getInt("pref_vibration_duration_settings", -1);
		if (duration >= 0) {
			return duration;
		}
		return KeyboardPrefs.keypressVibrationDuration(this.resources);
	}

	@Override
	public final void writeValue(final int duration, final String key) {
		// apply writes asynchronously. The key comes from the caller, not the fixed key that
		// readValue reads.
		this.prefs.edit().putInt(key, duration).apply();
	}

	@Override
	public final int readDefaultValue() {
		return KeyboardPrefs.keypressVibrationDuration(this.resources);
	}

	@Override
	public final void removeValue(final String key) {
		this.prefs.edit().remove(key).apply();
	}
}
