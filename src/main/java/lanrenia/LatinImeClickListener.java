/*
 * Switches the running LatinIME instance to its shortcut subtype on click; the presenter attaches
 * it to its hidden voice button.
 */
package lanrenia;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import app.subtype.SubtypeSwitcher;

public final class LatinImeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        SubtypeSwitcher.INSTANCE.switchToShortcutSubtype(LatinIME.instance);
    }
}
