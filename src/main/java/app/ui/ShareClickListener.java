package app.ui;

import androidx.preference.Preference;

public final class ShareClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returning true consumes the click, so it is not passed on further.
        return true;
    }
}
