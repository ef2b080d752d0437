/*
 * Key listener for the rating dialog that looks only at key-up events. Every path returns false,
 * so no key is consumed and the dialog's own back-key handling still runs.
 */
package app.callback5;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final RatingDialog owner;

    public BackKeyListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.getClass();
        }
        return false;
    }
}
