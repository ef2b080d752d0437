/*
 * Shows the advanced keyboard settings screen and keeps the in-memory KeyboardPrefs service in
 * step with what the user changes there. onActivityCreated finds the preferences and wires the
 * clear-data dialog, the share item and three seek-bar callbacks. It also hides or disables items
 * that the device or the current sound and vibration switches don't support. The fragment then
 * listens on its SharedPreferences: each change is mirrored into KeyboardPrefs and reported to
 * backup, then the auto-correction and suggestion items are re-synced, as onResume also does. The
 * listener and the dialog are held until onDestroy releases both.
 */
package app.ui;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.ContextHolder;
import app.dialog2.DialogBuilder;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sticker3.KeyboardFactory;
import app.subtype.AudioHapticManager;
import app.subtype.SubtypeSwitcher;
import app.tracking.KeyboardPrefs;

import dialogutil.DialogUtils;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Looked up by key in onActivityCreated; syncAutoCorrectionState and updateSuggestionSummary
     * dereference these without checks, so they may only run after that lookup.
     */
    public ListPreference autoCorrectionPreference;
    public CheckBoxPreference nextWordPredictionPreference;
    public ListPreference suggestionsPreference;

    public PreferenceScreen clearTypingDataPreference;

    /**
     * The clear-typing-data dialog on screen, or null; dismissClearDataDialog both closes it and
     * nulls it, so at most one dialog is referenced at a time.
     */
    public DialogBuilder clearDataDialog;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialises the subtype switcher and the audio/haptic manager before the code below
        // reads AudioHapticManager's vibrator.
        SubtypeSwitcher.initialize(getContext());
        AudioHapticManager.getInstance();
        AudioHapticManager.initServices();
        Resources resources = getResources();

        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registered here and removed only in onDestroy, so change callbacks keep arriving while
        // the fragment is paused.
        prefs.registerOnSharedPreferenceChangeListener(this);

        suggestionsPreference = (ListPreference) findPreference("show_suggestions_setting");

        autoCorrectionPreference = (ListPreference) findPreference("auto_correction_threshold");
        nextWordPredictionPreference = (CheckBoxPreference) findPreference("next_word_prediction");
        clearTypingDataPreference = (PreferenceScreen) findPreference("pref_clear_typing_data");
        clearTypingDataPreference.setSummary(getString(R.string.pref_clear_typing_data_content, getString(com.kika.modulesystem.R.string.app_name)));
        clearTypingDataPreference.setOnPreferenceClickListener(preference -> {
            // Any earlier dialog is closed first, so repeated clicks never stack two dialogs and
            // the field only points at the visible one.
            this.dismissClearDataDialog();

            final DialogBuilder.Builder builder = new DialogBuilder.Builder(getActivity());
            builder.customView(R.layout.dialog_clear_typing_data);
            builder.positiveText(R.string.dialog_yes);
            // Positive and negative buttons share one colour list derived from app_main_color.
            builder.positiveColor = DialogUtils.getActionTextColors(getResources().getColor(R.color.app_main_color), getActivity());
            builder.positiveColorSet = true;
            builder.negativeColor = DialogUtils.getActionTextColors(getResources().getColor(R.color.app_main_color), getActivity());
            builder.negativeColorSet = true;
            builder.onPositiveCallback = new ClearDataConfirmListener(this);
            builder.negativeText(R.string.dialog_cancel);
            builder.onNegativeCallback = new DialogDismissListener(this);
            clearDataDialog = new DialogBuilder(builder);
            // Outside touches don't cancel and BackKeyDismissListener consumes the back key, so
            // the dialog closes only through its two buttons or dismissClearDataDialog.
            clearDataDialog.setCanceledOnTouchOutside(false);
            clearDataDialog.setOnKeyListener(new BackKeyDismissListener());
            clearDataDialog.show();
            // Returning true marks the click as handled.
            return true;
        });

        CheckBoxPreference share = (CheckBoxPreference) findPreference("pref_key_share");
        share.setSummary(getString(R.string.pref_key_share, getString(com.kika.modulesystem.R.string.app_name)));
        share.setOnPreferenceClickListener(new ShareClickListener());

        // A null vibrator, or one without vibration hardware, hides the vibration-duration slider
        // entirely.
        Vibrator vibrator = AudioHapticManager.getInstance().vibrator;
        if (vibrator == null || !vibrator.hasVibrator()) {
            findPreference("pref_vibration_duration_settings").setVisible(false);
        }

        if (!resources.getBoolean(R.bool.config_gesture_input_enabled_by_build_config)) {
            findPreference("gesture_typing_settings").setVisible(false);
        }

        // Long press timeout
        SeekBarPreference longpressTimeout = (SeekBarPreference) findPreference("pref_key_longpress_timeout");
        // Each slider may be absent, hence the null checks; when present it gets a callbacks
        // object that converts between its integer position and the stored preference.
        if (longpressTimeout != null) {
            longpressTimeout.addCallBacks(new LongPressTimeoutCallbacks(prefs, resources));
        }

        // Vibration duration
        SeekBarPreference vibrationDuration = (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (vibrationDuration != null) {
            vibrationDuration.addCallBacks(new VibrationDurationCallbacks(prefs, resources));
        }

        // Volume
        SeekBarPreference volume = (SeekBarPreference) findPreference("pref_keypress_sound_volume");
        if (volume != null) {
            // The AudioManager is fetched only when the volume slider exists, since only that
            // slider's feedback uses it.
            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            volume.addCallBacks(new KeypressVolumeCallbacks(prefs, resources, am));
        }

        // The initial enabled state follows the current switches: duration needs vibration on and
        // volume needs sound on. onSharedPreferenceChanged repeats this block after every change.
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        boolean vibrateOn = keyboardPrefs.isVibrateOn();
        final Preference durationPref = findPreference("pref_vibration_duration_settings");
        if (durationPref != null) {
            durationPref.setEnabled(vibrateOn);
        }
        final boolean soundOn = keyboardPrefs.isSoundOn();
        final Preference volumePref = findPreference("pref_keypress_sound_volume");
        if (volumePref != null) {
            volumePref.setEnabled(soundOn);
        }

        // Forces the list to redraw after the visibility and enabled changes above.
        getListView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onCreatePreferences(@Nullable Bundle bundle, String s) {
        // Inflates the items from prefs_advanced_compat; this runs before onActivityCreated, so
        // findPreference there can already see them.
        addPreferencesFromResource(R.xml.prefs_advanced_compat);
    }

    @Override
    public final void onDestroy() {
        // Unregistering first stops change callbacks from reaching a fragment that is being torn
        // down; the open dialog is dismissed for the same reason.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        dismissClearDataDialog();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        Activity activity = getActivity();
        // Restores the parent screen's title on the way out unless the whole activity is
        // finishing; onViewCreated set the advanced title on the way in.
        if (activity instanceof SettingsActivity) {
            if (!activity.isFinishing()) {
                ((SettingsActivity) activity).titleView.setText(R.string.title_preferences);
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // Seek-bar items open their own dialog with this fragment as host; every other type, such
        // as the list items, uses the library's default dialog.
        if (preference instanceof SeekBarPreference) {
            SeekBarPreference dialogFragment = (SeekBarPreference) preference;
            dialogFragment.showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On each resume the auto-correction item is made visible and both synced items are
        // refreshed from storage.
        autoCorrectionPreference.setVisible(true);
        syncAutoCorrectionState();
        updateSuggestionSummary();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Changes to PREF_SHARE_FILE_NAME are ignored outright: no mirroring, no backup notice and
        // no refresh.
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }
        // A removed key reads back as null and is dropped here, which also keeps the toString call
        // below from failing.
        if (prefs.getAll().get(key) == null) return;
        ServiceType serviceType = ServiceType.SERVICE_SETTING;
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(serviceType);
        // The stored value as text, for example "true", "false" or a list entry value.
        String value = prefs.getAll().get(key).toString();
        int booleanToInt = 0;
        try {
            // Only the exact text "true" gives 1; "false" and every non-boolean value give 0, and
            // only the boolean keys in the switch below use the result.
            if (value.equals("true")) {
                booleanToInt = 1;
            } else value.equals("false");
            // Keys in this list skip the mirroring step; every other key goes through the switch,
            // where only the six listed boolean keys have any effect.
            if (!(key.equals("pref_keyboard_layout") ||
                    key.equals("emoji_recent_keys") ||
                    key.startsWith("pref_keyboard_font") ||
                    key.equals("pref_apktheme_package_name") ||
                    key.equals("last_user_dictionary_write_time"))) {
                switch (key) {
                    case "gesture_input":
                        // Each case copies the flag into an int field of KeyboardPrefs and writes
                        // the same boolean to KeyboardPrefs' own preferences; for example,
                        // next_word_prediction=true sets nextWordPrediction to 1 and stores true.
                        keyboardPrefs.gestureInput = booleanToInt;
                        keyboardPrefs.prefs.edit().putBoolean("gesture_input", booleanToInt != 0).apply();
                        break;
                    case "pref_key_use_double_space_period":
                        keyboardPrefs.doubleSpacePeriodState = booleanToInt;
                        keyboardPrefs.prefs.edit().putBoolean("pref_key_use_double_space_period", booleanToInt != 0).apply();
                        break;
                    case "pref_sliding_key_input_preview":
                        keyboardPrefs.slidingKeyPreviewState = booleanToInt;
                        keyboardPrefs.prefs.edit().putBoolean("pref_sliding_key_input_preview", booleanToInt != 0).apply();
                        break;
                    case "pref_key_block_potentially_offensive":
                        keyboardPrefs.blockOffensive = booleanToInt;
                        keyboardPrefs.prefs.edit().putBoolean("pref_key_block_potentially_offensive", booleanToInt != 0).apply();
                        break;
                    case "next_word_prediction":
                        keyboardPrefs.nextWordPrediction = booleanToInt;
                        keyboardPrefs.prefs.edit().putBoolean("next_word_prediction", booleanToInt != 0).apply();
                        break;
                    case "pref_gesture_preview_trail":
                        keyboardPrefs.gesturePreviewTrail = booleanToInt;
                        keyboardPrefs.prefs.edit().putBoolean("pref_gesture_preview_trail", booleanToInt != 0).apply();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every change that passes the two early returns tells the backup service that data
        // changed, whatever its key.
        new BackupManager(ContextHolder.getInstance().getContext()).dataChanged();
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        switch (key) {
            case "auto_correction_threshold":
            case "pref_auto_correct_settings":
                // Both auto-correction keys set the cached autoCorrection and cachedScale back to
                // -1, dropping the values held for the old threshold.
                keyboardPrefs.autoCorrection = -1;
                keyboardPrefs.cachedScale = -1.0f;
                break;
            case "keyboard_size_setting":
                keyboardPrefs.ready = true;
                break;
            case "pref_emoji_key":
                KeyboardFactory.invalidate();
                break;
        }
        // Re-syncs after every change. If syncAutoCorrectionState writes
        // previous_auto_correct_status and this listener sees that write, the nested call finds
        // the stored values equal and writes nothing, so it stops after one round.
        syncAutoCorrectionState();
        updateSuggestionSummary();
        // The same enable rule as in onActivityCreated, read from a fresh KeyboardPrefs lookup, so
        // toggling sound or vibration updates its slider at once.
        resources = ContextHolder.getInstance().getContext().getResources();
        KeyboardPrefs keyboardPrefs2 = (KeyboardPrefs) ServiceManager.get(serviceType);
        boolean vibrateOn = keyboardPrefs2.isVibrateOn();
        final Preference durationPref = findPreference("pref_vibration_duration_settings");
        if (durationPref != null) {
            durationPref.setEnabled(vibrateOn);
        }
        final boolean soundOn = keyboardPrefs2.isSoundOn();
        final Preference volumePref = findPreference("pref_keypress_sound_volume");
        if (volumePref != null) {
            volumePref.setEnabled(soundOn);
        }

        final FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            // The keyboard is told to refresh by local broadcast only when the settings activity
            // has set shouldRefreshKeyboard.
            if (((SettingsActivity) activity).shouldRefreshKeyboard) {
                final LocalBroadcastManager bcManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
                bcManager.sendBroadcast(new Intent("action_refresh_keyboard"));
            }
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Sets the screen title; onDestroyView puts the parent title back.
        Activity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).titleView.setText(R.string.advanced_settings);
        }
    }

    public final void dismissClearDataDialog() {
        // Works with no dialog open: it dismisses only a showing dialog and always leaves the
        // field null. The fragment, both dialog callbacks and onDestroy call it.
        if (clearDataDialog != null && clearDataDialog.isShowing()) {
            clearDataDialog.dismiss();
        }
        clearDataDialog = null;
    }

    public final void syncAutoCorrectionState() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().getContext());
        // A missing threshold falls back to the modest index string.
        String autoCorrectionThreshold = prefs.getString("auto_correction_threshold", ContextHolder.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
        autoCorrectionPreference.setValue(autoCorrectionThreshold);
        final Resources resources = ContextHolder.getInstance().getContext().getResources();
        final String offValue = resources.getString(R.string.auto_correction_threshold_mode_index_off);
        final String currentAutoCorrectionSetting = autoCorrectionPreference.getValue();
        // Next-word prediction stays enabled for every threshold except off.
        nextWordPredictionPreference.setEnabled(!currentAutoCorrectionSetting.equals(offValue));
        final String defaultAutoCorrectValue = resources.getString(R.string.auto_correction_threshold_mode_index_modest);
        final String previousAutoCorrectionSetting = prefs.getString("previous_auto_correct_status",
                defaultAutoCorrectValue);
        // Remembers the last threshold that wasn't off, writing only when it differs; for example,
        // with modest stored and the threshold now off, nothing is written and modest is kept.
        if (!previousAutoCorrectionSetting.equals(autoCorrectionThreshold)) {
            if (!offValue.equals(autoCorrectionThreshold)) {
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("previous_auto_correct_status",
                        autoCorrectionThreshold).apply();
            }
        }
    }

    public final void updateSuggestionSummary() {
        // Finds where the current value sits among the list's entry values and shows the string at
        // that position in prefs_suggestion_visibilities, so that array must list summaries in the
        // same order as the entry values.
        this.suggestionsPreference.setSummary(ContextHolder.getInstance().getContext().getResources().getStringArray(R.array.prefs_suggestion_visibilities)[this.suggestionsPreference.findIndexOfValue(this.suggestionsPreference.getValue())]);
    }
}
