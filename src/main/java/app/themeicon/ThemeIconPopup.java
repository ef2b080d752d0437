/*
 * Holds the hint popup's state: ShowPopupTask fills in popup, and hidePopup cancels a scheduled
 * show and closes the popup from outside.
 */
package app.themeicon;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bralerix.utils.app.ErrorReporter;

public final class ThemeIconPopup extends AnimBase
{
    public ImageView iconView;
    public ShowPopupTask showTask;
    public ThemeIconController iconController;
    public PopupWindow popup;

    public final void hidePopup()
    {
        if (iconView == null) return;
        // Removing the posted task first cancels a scheduled show even when nothing is on screen
        // yet.
        iconView.removeCallbacks(showTask);
        try {
            if (popup == null || !popup.isShowing()) return;
            popup.getContentView().clearAnimation();
            popup.dismiss();
        } catch (Exception e) {
            ErrorReporter.report(1, e);
        }
    }
}
