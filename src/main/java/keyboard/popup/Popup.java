/*
 * Contract for popups placed in a RelativeLayout container, with arguments applied through
 * bindData.
 */
package keyboard.popup;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public interface Popup {
    boolean isShowing();

    void dismiss();

    void show(RelativeLayout container, PopupArgs args);

    boolean isCancelable();

    boolean isOverlay();

    void bindData(@Nullable PopupArgs data);
}
