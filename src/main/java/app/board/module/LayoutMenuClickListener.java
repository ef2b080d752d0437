/*
 * Handles a click on the layout board's back button: it detaches the owner's popup when both popup
 * fields exist, then dispatches BOARD_LAYOUT.
 */
package app.board.module;

import android.view.View;

import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;

public final class LayoutMenuClickListener implements View.OnClickListener {

    public final LayoutModule owner;

    public LayoutMenuClickListener(LayoutModule owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.popHelper != null && owner.popContainer != null) {
            owner.popHelper.detach(owner.popContainer);
        }
        KeyboardUtils.dispatch(BoardType.BOARD_LAYOUT);
    }
}
