/*
 * Hides the soft keyboard on click through the running LatinIME instance, and does nothing when no
 * instance is set.
 */
package entry;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

public final class HideKeyboardClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        LatinIME latinIME = LatinIME.instance;
        if (latinIME != null) {
            latinIME.inputMethod.hideSoftInput(0, null);
        }
    }
}
