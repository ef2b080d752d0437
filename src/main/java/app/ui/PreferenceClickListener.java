package app.ui;

import androidx.preference.Preference;

/**
 * Single-method callback that receives the preference that was clicked.
 */
public interface PreferenceClickListener {
    boolean onPreferenceClicked(Preference preference);
}
