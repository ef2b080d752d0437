/*
 * Any click on the attached view dismisses the emoji popups.
 */
package app.emoji;

import android.view.View;

public final class FunAnchorClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) { EmojiPopup.dismissPopups(); }
}
