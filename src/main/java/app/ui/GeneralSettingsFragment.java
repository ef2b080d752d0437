/*
 * Builds the general keyboard settings screen from XML and keeps references to the vibration,
 * voice-input and auto-correct checkboxes. Options are removed when the configuration turns off
 * the voice key, when the current subtype is not enabled, or when there is no vibrator. A
 * shared-preferences listener is registered while preferences are created and removed in
 * onDestroy. Each change copies the new flag into the KeyboardPrefs settings service or into its
 * static caches, resets some derived values to -1, asks for a backup, and for some keys rebuilds
 * the keyboard or broadcasts action_refresh_keyboard. The auto-correct checkbox is not stored as a
 * flag: it maps to a threshold string, and refreshAutoCorrectPref derives it back from that
 * string.
 */
package app.ui;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import app.ContextHolder;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sticker3.KeyboardFactory;
import app.subtype.AudioHapticManager;
import app.subtype.SubtypeSwitcher;
import app.tracking.KeyboardPrefs;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;

public class GeneralSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onAttach and cleared in onDetach; the advanced-group listener reads it when the
     * group is clicked.
     */
    public PreferenceClickListener host;
    private static final String TAG = "SettingsFragment";

    /**
     * Cached after inflation so later methods can remove or update these checkboxes directly; each
     * stays null if the XML lacks its key.
     */
    public CheckBoxPreference voiceInputPref;
    public CheckBoxPreference vibratePref;
    public CheckBoxPreference autoCorrectPref;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the activity does not implement
        // PreferenceClickListener.
        this.host = (PreferenceClickListener) context;
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_compat);

        this.vibratePref = (CheckBoxPreference) findPreference("vibrate_on");
        this.voiceInputPref = (CheckBoxPreference) findPreference("pref_voice_input_key");
        this.autoCorrectPref = (CheckBoxPreference) findPreference("auto_correction");

        Resources localResources = getResources();
        // Both initializations run before the vibrator field is read near the end of this method.
        SubtypeSwitcher.initialize(getActivity());
        AudioHapticManager.getInstance().initServices();
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // Paired with the unregister call in onDestroy, so changes made while the fragment exists
        // reach onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference("general_settings");

        if (!localResources.getBoolean(R.bool.config_enable_show_voice_key_option)) {
            preferenceGroup.removePreference(this.voiceInputPref);
        }

        SeekBarPreference vibrationDurationPref = (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (vibrationDurationPref != null) {
            // The callbacks are attached only when the XML contains the duration preference.
            vibrationDurationPref.addCallBacks(new VibrationDurationPreference(preferences, localResources));
        }
        // Sets the vibration and sound checkboxes and the duration's enabled state before the
        // screen is shown.
        refreshVibrationPrefs();
        CheckBoxPreference keySelectorPreference = (CheckBoxPreference) findPreference("pref_selector_bar");
        CheckBoxPreference keyPushPreference = (CheckBoxPreference) findPreference("pref_push_key");

        PreferenceGroup advancedPreferenceGroup = (PreferenceGroup) findPreference("pref_advanced_settings");
        // Clicks on the advanced group are sent on to the host activity.
        advancedPreferenceGroup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                return host.onPreferenceClicked(preference);
            }
        });
        String sticker2Desc = getString(R.string.prefs_sticker2_description);
        int len = sticker2Desc.length();
        if (len > 1 && sticker2Desc.endsWith(".")) {
            sticker2Desc.substring(0, len - 1);
        }

        Vibrator vibrator = AudioHapticManager.getInstance().vibrator;
        // With no vibrator object, or hardware that reports none, the vibration checkbox is
        // removed from general_settings.
        if (vibrator == null || !vibrator.hasVibrator()) {
            preferenceGroup.removePreference(this.vibratePref);
        }
    }


    @Override
    public final void onDestroy() {
        // Unregisters before the superclass tears down, undoing the registration in
        // onCreatePreferences.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // A SeekBarPreference shows its own dialog, hosted by this fragment; other types get the
        // default dialog handling.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each time the screen is resumed, both checkboxes are set again from the settings
        // service.
        setCheckBoxChecked("vibrate_on", ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).isVibrateOn());
        setCheckBoxChecked("sound_on", KeyboardPrefs.isSoundEnabled());

        // The voice checkbox is removed when the current subtype is not enabled.
        if (!SubtypeSwitcher.INSTANCE.isCurrentSubtypeEnabled()) {
            ((PreferenceGroup) findPreference("general_settings")).removePreference(this.voiceInputPref);
        }

        // Auto-correct is made visible and its checked state is rebuilt from the stored threshold
        // string.
        autoCorrectPref.setVisible(true);
        refreshAutoCorrectPref();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String s) {
        FragmentActivity activity = getActivity();
        // A change that arrives before there is an activity is dropped, with no backup and no
        // refresh.
        if (activity == null) {
            Log.w(TAG, "onSharedPreferenceChanged called before activity starts.");
            return;
        }

        // This key is ignored entirely.
        if (s.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }

        try {
            // Keys in this list skip the copying switch but still reach the backup and refresh
            // steps below.
            if (!s.equals("pref_keyboard_layout") && !s.equals("emoji_recent_keys")
                    && !s.startsWith("pref_keyboard_font") && !s.equals("pref_apktheme_package_name")
                    && !s.equals("last_user_dictionary_write_time")) {
                // A key that was removed gives null, so toString throws; the catch below logs the
                // trace and processing goes on.
                Object v = sharedPrefs.getAll().get(s);
                String val = v.toString();
                // any value other than "true" counts as off
                int valInt = "true".equals(val) ? 1 : 0;

                KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
                // auto_cap, popup_on and vibrate_on store the int in the service and write the
                // boolean back under the same key; the selector bar and number key only update
                // static caches.
                switch (s) {
                    case "auto_cap":
                        keyboardPrefs.autoCapitalize = valInt;
                        keyboardPrefs.prefs.edit().putBoolean("auto_cap", valInt != 0).apply();
                        break;

                    case "pref_selector_bar":
                        KeyboardPrefs.cachedSelectorBar = valInt != 0;
                        break;

                    case "pref_number_input_key":
                        KeyboardPrefs.cachedNumberKey = valInt != 0;
                        break;

                    case "popup_on":
                        keyboardPrefs.keyPreviewPopup = valInt;
                        keyboardPrefs.prefs.edit().putBoolean("popup_on", valInt != 0).apply();
                        break;

                    case "sound_on":
                        // preloadSounds is called after the new sound setting is applied.
                        keyboardPrefs.setSoundOn(valInt != 0);
                        AudioHapticManager.getInstance().preloadSounds();
                        break;

                    case "vibrate_on":
                        keyboardPrefs.vibrateOn = valInt;
                        keyboardPrefs.prefs.edit().putBoolean("vibrate_on", valInt != 0).apply();
                        break;
                    case "auto_correction":
                        // Reads the checkbox, not val. Turning it on restores
                        // previous_auto_correct_status, or the modest index if none was saved;
                        // turning it off writes the off index.
                        if (autoCorrectPref.isChecked()) {
                            Context mLocalContext = ContextHolder.getInstance().getContext();
                            String value = mLocalContext.getString(R.string.auto_correction_threshold_mode_index_modest);
                            SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(mLocalContext);
                            value = preferenceManager.getString("previous_auto_correct_status", value);
                            android.preference.PreferenceManager.getDefaultSharedPreferences(mLocalContext).edit()
                                    .putString("auto_correction_threshold", value)
                                    .apply();
                        } else {
                            Context mLocalContext = ContextHolder.getInstance().getContext();
                            String value = mLocalContext.getString(R.string.auto_correction_threshold_mode_index_off);
                            android.preference.PreferenceManager.getDefaultSharedPreferences(mLocalContext).edit()
                                    .putString("auto_correction_threshold", value)
                                    .apply();
                        }
                        // The keyboard reads the threshold again at its next use.
                        keyboardPrefs.autoCorrection = -1;
                        keyboardPrefs.cachedScale = -1.0f;
                        refreshAutoCorrectPref();
                        break;
                    case "auto_correction_threshold":
                        // A threshold change from any source rebuilds the checkbox state.
                        refreshAutoCorrectPref();
                        break;
                    case "pref_vibration_duration_settings":
                        // Reset to -1, like autoCorrection above, instead of storing the new
                        // duration.
                        keyboardPrefs.vibrationDuration = -1;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for every key that passed the two early returns, including listed keys and those
        // whose handling threw, so each such change requests a backup.
        new BackupManager(activity).dataChanged();
        Resources localResources = getResources();
        refreshVibrationPrefs();
        KeyboardPrefs keyboardPrefs1 = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        // keyboard_size_setting only sets ready and pref_emoji_key only calls
        // KeyboardFactory.refresh; the number key and selector bar do both and also broadcast
        // action_refresh_keyboard locally.
        if (s.equals("keyboard_size_setting")) {
            keyboardPrefs1.ready = true;
        } else if (s.equals("pref_emoji_key")) {
            KeyboardFactory.refresh();
        } else if (s.equals("pref_number_input_key") || s.equals("pref_selector_bar")) {
            keyboardPrefs1.ready = true;
            KeyboardFactory.refresh();
            Context context1 = ContextHolder.getInstance().getContext();
            Intent intent1 = new Intent("action_refresh_keyboard");
            LocalBroadcastManager.getInstance(context1).sendBroadcast(intent1);
        }

        // A second broadcast is sent when the hosting SettingsActivity asks for a refresh, so the
        // number-key and selector-bar cases can broadcast twice.
        if (activity instanceof SettingsActivity && ((SettingsActivity) activity).needsRefresh) {
            Context context1 = activity.getApplicationContext();
            Intent intent1 = new Intent("action_refresh_keyboard");
            LocalBroadcastManager.getInstance(context1).sendBroadcast(intent1);
        }

    }

    /**
     * Takes the vibrate state from the settings service, not from the stored preference, and
     * disables the duration slider while vibration is off; the duration steps are skipped when
     * that preference is missing.
     */
    public final void refreshVibrationPrefs() {
        boolean vibrationOn = ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).isVibrateOn();
        setCheckBoxChecked("vibrate_on", vibrationOn);
        Preference duration = findPreference("pref_vibration_duration_settings");
        if (duration != null) {
            duration.setEnabled(vibrationOn);
        }
        duration = findPreference("pref_vibration_duration_settings");
        if (duration != null) {
            // With shouldDisableView set, a disabled duration preference is also shown as
            // disabled.
            duration.setShouldDisableView(true);
        }

        boolean soundOn = KeyboardPrefs.isSoundEnabled();
        setCheckBoxChecked("sound_on", soundOn);
    }

    /**
     * Checked whenever the threshold differs from the off index. A missing threshold falls back to
     * modest and so counts as on.
     */
    public final void refreshAutoCorrectPref() {
        Context mLocalContext = ContextHolder.getInstance().getContext();
        String autoOff = mLocalContext.getString(R.string.auto_correction_threshold_mode_index_off);

        SharedPreferences preferenceManager = androidx.preference.PreferenceManager.getDefaultSharedPreferences(mLocalContext);
        String value = preferenceManager.getString("auto_correction_threshold",
                mLocalContext.getString(R.string.auto_correction_threshold_mode_index_modest));

        // update checkbox checked state
        autoCorrectPref.setChecked(!autoOff.equals(value));
    }

    /**
     * Ids that are missing or not checkboxes are skipped, so callers need not check first.
     */
    public final void setCheckBoxChecked(String id, boolean isChecked) {
        Preference pref = findPreference(id);
        if (pref instanceof CheckBoxPreference) {
            ((CheckBoxPreference) pref).setChecked(isChecked);
        }
    }
}
