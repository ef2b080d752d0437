/*
 * Dismiss listener that, whenever its dialog closes, builds a new PrivacyDialogHelper for the held
 * activity and shows the privacy dialog again with the noButtonHidden option.
 */
package keyboard.settings;

import android.content.DialogInterface;

import com.bralerix.ui.main.MainActivity;
import com.bralerix.ui.PrivacyDialogHelper;

import app.misc.SettingsPreferences;

import app.visibility.AppContext;

public final class NavigationDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public NavigationDismissListener(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppContext appContext = AppContext.INSTANCE;
        SettingsPreferences.getBoolean(appContext.context, "sp_key_is_theme_to_kika");
        SettingsPreferences.getBoolean(appContext.context, "sp_key_is_theme_to_kika_show");
        PrivacyDialogHelper privacyDialogHelper = new PrivacyDialogHelper();
        // The new dialog gets a fresh instance of this same listener, so dismissing it shows the
        // privacy dialog once more.
        privacyDialogHelper.dismissListener = new NavigationDismissListener(activity);
        privacyDialogHelper.showPrivacyDialog(activity, PrivacyDialogHelper.noButtonHidden);
    }
}
