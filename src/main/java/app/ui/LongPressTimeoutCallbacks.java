/*
 * Connects the long-press timeout slider to storage and to the live KeyboardPrefs service. Values
 * are whole milliseconds shown with the resource's unit abbreviation. Writes and removals update
 * both the preference and KeyboardPrefs.longPressTimeout, so the service's field matches the
 * stored value immediately.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;

public final class LongPressTimeoutCallbacks implements SeekBarPreference.Callbacks {
    public final SharedPreferences preferences;
    public final Resources resources;

    public LongPressTimeoutCallbacks(SharedPreferences prefs, Resources resources) {
        this.preferences = prefs;
        this.resources = resources;
    }

    @Override
    public final String getValueText(int i) {
        return this.resources.getString(R.string.abbreviation_unit_milliseconds, new Object[]{String.valueOf(i)});
    }

    @Override
    public final void feedbackValue(int i) {
    }

    @Override
    public final int readValue() {
        // The current value comes from KeyboardPrefs, not from the preferences object held here.
        return ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).getLongPressTimeout();
    }

    @Override
    public final void writeValue(int i, String str) {
        this.preferences.edit().putInt(str, i).apply();
        ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).longPressTimeout = i;
    }

    @Override
    public final int readDefaultValue() {
        return this.resources.getInteger(R.integer.config_default_longpress_key_timeout);
    }

    @Override
    public final void removeValue(String str) {
        this.preferences.edit().remove(str).apply();
        ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).longPressTimeout = readDefaultValue();
    }
}
