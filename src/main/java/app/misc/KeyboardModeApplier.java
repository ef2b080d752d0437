/*
 * Applies the keyboard mode named by pendingMode once and then clears it; when no mode is pending,
 * it derives one from the current settings.
 */
package app.misc;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.utils.app.PreferenceUtils2;

import app.tracking.KeyboardPrefs;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.keyboard.ui.KeyboardUtils;
import app.board.module.KeyboardContainerModule;
import app.sticker3.KeyboardFactory;
import gesture.KeyboardHost;
import vallanix.FloatModeManager;
import app.board.BoardType;

/**
 * Aplica el modo de teclado pendiente (flotante, una mano, dividido o normal).
 */
public class KeyboardModeApplier {

    public static String pendingMode;

    public static void applyMode() {
        // Precedence when deriving a mode: float mode, then one-hand mode, then split if land
        // separation is set, else normal.
        if (TextUtils.isEmpty(pendingMode)) {
            if (com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
                pendingMode = "float";
            } else if (KeyboardPrefs.isOneHandMode()) {
                pendingMode = "one_hand";
            } else {
                pendingMode = ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).isLandSeparate() ? "split" : "normal";
            }
        }
        // "normal" and any unknown value match no case, so only pendingMode is cleared.
        switch (pendingMode) {
            case "one_hand":
                BoardType boardType = BoardType.BOARD_INPUT;
                KeyboardPrefs.oneHandMode = true;
                PreferenceUtils2.setBoolean("pref_setting_one_hand", true);
                // The containers are cleared and the input board is dispatched before its module
                // is fetched; if getModule returns null, the one-hand setting is still saved but
                // showOneHandMode is not called.
                LatinIME.k.viewController.clearContainers();
                KeyboardUtils.dispatchIntent(boardType, null);
                KeyboardContainerModule boardModule = (KeyboardContainerModule) KeyboardUtils.getModule(boardType);
                if (boardModule != null) {
                    boardModule.showOneHandMode();
                }
                break;
            case "split":
                KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
                KeyboardHost keyboardLayout = KeyboardUtils.getKeyboardLayout();
                keyboardPrefs.setLandSeparate(true);
                // The factory cache is cleared after the split setting is stored and before the
                // relayout, which runs only when a keyboard layout exists.
                KeyboardFactory.clearCache();
                if (keyboardLayout != null) {
                    keyboardLayout.relayout();
                    break;
                }
                break;
            case "float":
                FloatModeManager.getInstance().setFloatMode(true);
                break;
        }
        // Cleared on every path, so the next call derives the mode from settings again unless
        // pendingMode is set first.
        pendingMode = null;
    }
}
