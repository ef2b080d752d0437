/*
 * On tap, unless an update is pending, dismisses the suggestion strip entry and asks
 * SubtypeSwitcher to switch the running LatinIME to the shortcut subtype.
 */
package entry;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.manager.UpdateFlags;

import app.subtype.SubtypeSwitcher;
import suggestion2.SuggestionGenerator;

public final class ShortcutClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (UpdateFlags.isUpdatePending()) {
            return;
        }
        SuggestionGenerator.getInstance().stripEntry.dismiss();
        SubtypeSwitcher.INSTANCE.switchToShortcutSubtype(LatinIME.instance);
    }
}
