/*
 * Builds the per-language settings screen from XML preferences plus two preferences made in code:
 * an auto-correction threshold list and a next-word prediction checkbox, both keyed with the
 * languageKey prefix. It listens to shared preference changes so the checkbox is enabled only
 * while the threshold is not the off value. The listener is registered once both preferences exist
 * and unregistered in onDestroy.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;

import app.ContextHolder;

public class LanguageSettingsFragment
        extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ListPreference autoCorrectionThreshold;
    public CheckBoxPreference nextWordPrediction;
    /**
     * Prefix for the keys of both code-built preferences. It must be set before onActivityCreated,
     * or the keys begin with the text null.
     */
    public String languageKey;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String s) {
        addPreferencesFromResource(R.xml.prefs_language_settings);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // SeekBarPreference shows its own dialog; every other type goes to the library's default
        // handling.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference)preference).showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built in code because its key depends on languageKey; a key of en_US gives
        // en_US_auto_correction_threshold.
        autoCorrectionThreshold = new ListPreference(getContext());
        autoCorrectionThreshold.setKey(languageKey + "_auto_correction_threshold");
        autoCorrectionThreshold.setPersistent(true);
        autoCorrectionThreshold.setTitle(R.string.auto_correction);
        autoCorrectionThreshold.setEntries(R.array.auto_correction_threshold_modes);
        autoCorrectionThreshold.setEntryValues(R.array.auto_correction_threshold_mode_indexes);
        // Selects the entry at index 1 of the value array as the initial value.
        autoCorrectionThreshold.setValueIndex(1);
        autoCorrectionThreshold.setSummary(R.string.auto_correction_summary);
        getPreferenceScreen().addPreference(autoCorrectionThreshold);

        nextWordPrediction = new CheckBoxPreference(getContext());
        nextWordPrediction.setKey(languageKey + "_next_word_prediction");
        nextWordPrediction.setPersistent(true);
        nextWordPrediction.setTitle(R.string.bigram_prediction);
        nextWordPrediction.setSummary(R.string.bigram_prediction_summary);
        // Must run after autoCorrectionThreshold is built, since it reads that preference's value.
        updateNextWordEnabled();
        getPreferenceScreen().addPreference(nextWordPrediction);

        // Registered last, so onSharedPreferenceChanged always finds both fields set.
        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the threshold key is handled; changes to any other key, including the checkbox, are
        // ignored.
        if (s.equals(languageKey + "_auto_correction_threshold")) {
            updateNextWordEnabled();
        }
    }

    /**
     * Compares the threshold's current value with the off value from resources and disables the
     * prediction checkbox when they match.
     */
    public final void updateNextWordEnabled() {
        String offValue = ContextHolder.getInstance().getContext().getResources()
                .getString(R.string.auto_correction_threshold_mode_index_off);
        String currentAutoCorrectionSetting = autoCorrectionThreshold.getValue();
        boolean autoCorrectionOff = currentAutoCorrectionSetting.equals(offValue);
        nextWordPrediction.setEnabled(!autoCorrectionOff);
    }


    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no further changes reach this fragment.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
