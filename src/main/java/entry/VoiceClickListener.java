/*
 * On tap, asks SubtypeSwitcher to switch the running LatinIME to the shortcut subtype, with no
 * check for a pending update.
 */
package entry;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import app.subtype.SubtypeSwitcher;

public final class VoiceClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        SubtypeSwitcher.INSTANCE.switchToShortcutSubtype(LatinIME.instance);
    }
}
