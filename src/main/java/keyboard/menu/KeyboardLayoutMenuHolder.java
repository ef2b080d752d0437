/*
 * Handles taps on the keyboard layout menu, whose four groups select split, floating, one-hand or
 * normal layout. Once the groups are bound, a tap deactivates all four, activates the tapped view,
 * then switches off any conflicting mode before applying the chosen one. Float mode goes through
 * FloatModeManager. Split goes through the land-separate setting plus a keyboard rebuild. One-hand
 * uses a static flag and its stored preference, followed by a redispatch of the input board. Paths
 * that don't return early end in resetMenu, and the group, ime and tintColor fields must be set
 * from outside beforehand.
 */
package keyboard.menu;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;

import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.integration.MultiCallbackAdapter;
import app.keyboard.ui.KeyboardUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import app.sticker3.KeyboardFactory;
import com.bralerix.utils.app.PreferenceUtils2;
import vallanix.FloatModeManager;

public final class KeyboardLayoutMenuHolder extends MultiCallbackAdapter implements View.OnClickListener {

    public ViewGroup splitGroup, floatGroup, oneHandGroup, normalGroup;
    public AppCompatImageView splitIcon, floatIcon, oneHandIcon, normalIcon;
    public AppCompatTextView splitLabel, floatLabel, oneHandLabel, normalLabel;
    public boolean selected;
    public int tintColor;
    public LatinIME ime;

    public KeyboardLayoutMenuHolder(View itemView) {
        super(itemView);
    }

    /**
     * Nulling the groups means every later click only resets again until the groups are
     * reassigned. The menu board is dispatched first, then the layout board.
     */
    public void resetMenu() {
        splitGroup = floatGroup = oneHandGroup = normalGroup = null;
        KeyboardUtils.dispatch(BoardType.BOARD_MENU);
        KeyboardUtils.dispatch(BoardType.BOARD_LAYOUT);
    }

    /**
     * Multiplies the drawable by tintColor before showing it. A null view or a missing drawable
     * leaves the view as it was.
     */
    public void tintIcon(AppCompatImageView iv, int iconDr) {
        if (iv == null) {
            return;
        }
        Drawable drawable = ResourcesCompat.getDrawable(ime.getResources(), iconDr, null);
        if(drawable == null) {
            return;
        }
        drawable.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        iv.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // Without the input method or any one of the four groups, a tap only resets the menu.
        if(ime == null) {
            resetMenu();
            return;
        }
        if (splitGroup == null || floatGroup == null || oneHandGroup == null || normalGroup == null) {
            resetMenu();
            return;
        }
        floatGroup.setActivated(false);
        oneHandGroup.setActivated(false);
        normalGroup.setActivated(false);
        splitGroup.setActivated(false);
        // The one-hand state is read once, before any case changes it, so every case acts on the
        // state as it was before this tap.
        boolean oneHandOn = KeyboardPrefs.isOneHandMode();

        v.setActivated(true);
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        switch (v.getId()) {
            case R.id.split:
                // If split is already on, only the menu reset follows.
                if (prefs.isLandSeparate()) {
                    break;
                }
                if(com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
                    FloatModeManager.getInstance().setFloatMode(false);
                }
                // To leave one-hand mode, the flag and the preference are cleared first, so the
                // switcher reset and the input board redispatched after them build the board
                // without one-hand mode.
                if(oneHandOn) {
                    KeyboardPrefs.oneHandMode = false;
                    PreferenceUtils2.setBoolean("pref_setting_one_hand", false);
                    LatinIME.instance.viewController.clearContainers();
                    KeyboardUtils.dispatchIntent(BoardType.BOARD_INPUT, null);
                    KeyboardContainerModule input = (KeyboardContainerModule) KeyboardUtils.getModule(BoardType.BOARD_INPUT);
                    if (input != null) {
                        input.refreshKeyboard();
                    }
                }
                // The setting is stored before KeyboardFactory.rebuild, so the rebuild and the
                // layout reload both see split on.
                prefs.setLandSeparate(true);
                KeyboardFactory.rebuild();
                KeyboardUtils.getKeyboardLayout().reload();
                break;
            case R.id.fl_float:
                // If float mode is already on, this returns without resetting the menu.
                if(com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
                    return;
                }
                if (prefs.isLandSeparate()) {
                    prefs.setLandSeparate(false);
                    KeyboardFactory.rebuild();
                }
                // Unlike the split and normal cases, leaving one-hand here clears only the flag
                // and preference, without redispatching the input board.
                if(oneHandOn) {
                    KeyboardPrefs.oneHandMode = false;
                    PreferenceUtils2.setBoolean("pref_setting_one_hand", false);
                }
                FloatModeManager.getInstance().setFloatMode(true);
                break;
            case R.id.one_hand:
                // If one-hand is already on, this returns without resetting the menu.
                if (oneHandOn) {
                    return;
                }
                // From float mode, one-hand is recorded first and float is then turned off. It
                // returns before the board redispatch and the menu reset.
                if(com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
                    KeyboardPrefs.oneHandMode = true;
                    PreferenceUtils2.setBoolean("pref_setting_one_hand", true);
                    FloatModeManager.getInstance().setFloatMode(false);
                    return;
                }
                if (prefs.isLandSeparate()) {
                    prefs.setLandSeparate(false);
                    KeyboardFactory.rebuild();
                }
                // The flag and preference are set before the containers are cleared and the input
                // board is redispatched, so the rebuilt board is built as one-hand before
                // showOneHandMode runs.
                KeyboardPrefs.oneHandMode = true;
                PreferenceUtils2.setBoolean("pref_setting_one_hand", true);
                LatinIME.instance.viewController.clearContainers();
                KeyboardUtils.dispatchIntent(BoardType.BOARD_INPUT, null);
                KeyboardContainerModule input = (KeyboardContainerModule) KeyboardUtils.getModule(BoardType.BOARD_INPUT);
                if (input != null) {
                    input.showOneHandMode();
                }
                break;
            case R.id.normal:
                // In float mode, choosing normal only turns float off and returns, leaving the
                // one-hand and split settings as they were.
                if(com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled() ) {
                    FloatModeManager.getInstance().setFloatMode(false);
                    return;
                }
                if (oneHandOn) {
                    KeyboardPrefs.oneHandMode = false;
                    PreferenceUtils2.setBoolean("pref_setting_one_hand", false);
                    LatinIME.instance.viewController.clearContainers();
                    KeyboardUtils.dispatchIntent(BoardType.BOARD_INPUT, null);
                    KeyboardContainerModule input2 = (KeyboardContainerModule) KeyboardUtils.getModule(BoardType.BOARD_INPUT);
                    if (input2 != null) {
                        input2.refreshKeyboard();
                    }
                }
                // Split is cleared after one-hand, and the layout is reloaded only when split had
                // been on.
                if (prefs.isLandSeparate()) {
                    prefs.setLandSeparate(false);
                    KeyboardFactory.rebuild();
                    KeyboardUtils.getKeyboardLayout().reload();
                }
                break;
            default:
                break;
        }
        resetMenu();
    }
}
