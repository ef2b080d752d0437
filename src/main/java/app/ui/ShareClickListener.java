/*
 * Builds a plain-text ACTION_SEND carrying the formatted share message and opens it through a
 * chooser titled ui_kit_prefs_share.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.ikeyboard.theme.silver.pink.minny.R;

/** Advanced's Share: tells friends about the app through the share picker, with its store link. */
public final class ShareClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = preference.getContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is appended straight after the message with no separator, so any space before
        // it must come from about_share_content.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.about_share_content, context.getString(com.kika.modulesystem.R.string.app_name))
                + "https://play.google.com/store/apps/details?id=com.example.keyboard.app");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.ui_kit_prefs_share)));
        // Returning true marks the click handled.
        return true;
    }
}
