/*
 * Handles taps on the one-handed mode controls by dispatching on the tapped view's id. Cancel
 * clears the mode flag in memory and in preferences, rebuilds the containers on the input board
 * and refreshes its keyboard. Switch flips the stored side option and redraws the one-handed
 * layout. Size opens a floating size popup over the current keyboard view.
 */
package app.keyboard.controls;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.utils.app.PreferenceUtils2;

import app.keyboard.ui.KeyboardUtils;
import app.tracking.KeyboardPrefs;
import app.board.module.KeyboardContainerModule;
import app.board.BoardType;
import popup.PopupManager;
import popup.FloatingSizePopup;

public final class OneHandClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        BoardType bDefault = BoardType.BOARD_INPUT;
        KeyboardContainerModule module;
        int viewId = v.getId();

        if (viewId == R.id.one_hand_cancel) {
            // Both the in-memory flag and the stored preference are cleared, so the mode stays off
            // after a restart.
            KeyboardPrefs.oneHandMode = false;
            PreferenceUtils2.putBoolean("pref_setting_one_hand", false);
            // Containers are cleared before the input board is dispatched again, so it is rebuilt
            // without the one-handed frame.
            LatinIME.k.viewController.clearContainers();
            KeyboardUtils.dispatchIntent(bDefault, null);
            module = (KeyboardContainerModule) KeyboardUtils.getModule(bDefault);
            if (module != null) {
                module.refreshKeyboard();
            }
        } else if (viewId == R.id.one_hand_switch) {
            // Toggle the one-handed layout between its two sides
            int side = PreferenceUtils2.getInt("pref_setting_one_hand_option", 1);
            if (side == 1) {
                PreferenceUtils2.putInt("pref_setting_one_hand_option", 2);
            } else {
                PreferenceUtils2.putInt("pref_setting_one_hand_option", 1);
            }
            module = (KeyboardContainerModule) KeyboardUtils.getModule(bDefault);
            if (module != null) {
                module.showOneHandMode();
            }
        } else if (viewId == R.id.one_hand_size) {
            KeyboardView keyboardview = KeyboardUtils.getKeyboardView();
            FloatingSizePopup p = new FloatingSizePopup(LatinIME.k, keyboardview);
            // The popup is anchored to the current keyboard view and shown through the shared
            // popup manager.
            PopupManager.instance.show(keyboardview, p);
        }
    }
}
