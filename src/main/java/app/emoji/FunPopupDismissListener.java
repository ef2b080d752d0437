/*
 * Clears the shared EmojiPopup.infoPopupWindow reference when its popup window is dismissed.
 */
package app.emoji;

import android.widget.PopupWindow;

public final class FunPopupDismissListener implements PopupWindow.OnDismissListener {

    public FunPopupDismissListener() {
    }

    @Override
    public final void onDismiss() {
        EmojiPopup.infoPopupWindow = null;
    }
}
