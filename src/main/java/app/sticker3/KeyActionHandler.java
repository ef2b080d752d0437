package app.sticker3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import app.analytics2.BelteTra;
import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.keyboard.controls.KeyboardSwitchController;
import app.keyboard.ui.BitmapOverlayHelper;
import app.keyboard.ui.KeyboardUtils;
import app.subtype.AudioHapticManager;
import customtheme.CustomThemeInfo;
import input.InputController;
import input.InputEvent;

/**
 * Types what the keyboard's keys do into the editor, through InputController.DEFAULT: a key is
 * typed on its press (with its sound), a character code goes to the typing engine (letters compose
 * a word, separators end it; an applied DIY theme's key effect plays from the key), -4 commits its output
 * text, -5 deletes (a letter of the composing word, else through the editor) and 10 is enter. -1 shifts the letters for one letter and -2 shows the symbols
 * (pressed again, each shows the letters); -3 opens the emoji board and -10 (the language key)
 * moves to the next language. A press vibrates as the settings say. A held repeat button (the fun
 * panel's delete) deletes once per repeat.
 */
public final class KeyActionHandler implements ActionListener {
    @Override
    public void onPress(int code, Key key, int repeatCount, boolean fromLongPress) {
        AudioHapticManager.getInstance().playKeySound(code, key);
        AudioHapticManager.getInstance().performHaptic(KeyboardUtils.getKeyboardView());
        playEffect(key);
        InputController controller = InputController.DEFAULT;
        if (controller.inputBuffer == null) {
            return;
        }
        switch (code) {
            case -5:
                if (controller.settings.isComposing()) {
                    // Backspace in the composing word takes its last letter off, as the composer's
                    // deleteLast is for.
                    controller.settings.deleteLast();
                    controller.inputBuffer.setComposingText(controller.settings.typedWord.toString());
                    controller.dispatcher.scheduleSuggest(0);
                } else {
                    controller.sendKeyPress(KeyEvent.KEYCODE_DEL);
                }
                break;
            case 10:
                // The composing word is kept as typed first, or the next letter would rejoin it.
                controller.stopComposing();
                controller.sendKeyPress(KeyEvent.KEYCODE_ENTER);
                break;
            case -1:
            case -2:
                toggle(code == -1 ? 1 : 5);
                break;
            case -3:
                KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, null);
                break;
            case -10:
                controller.dispatcher.commitTypedInput(1);
                break;
            case -4:
                if (key != null && key.outputText != null) {
                    controller.commitText(key.outputText, true);
                }
                break;
            default:
                if (code > 0) {
                    controller.inputBuffer.beginBatch();
                    controller.dispatcher.handleKeyEvent(new InputEvent(0, null, null, 0, code, 0,
                            key == null ? -1 : key.x, key == null ? -1 : key.y));
                    controller.inputBuffer.endBatch();
                    if (shown(KeyboardUtils.getModule(BoardType.BOARD_INPUT)) == 1) {
                        toggle(1);
                    }
                }
                break;
        }
    }

    /** The effect picture last played and its path: decoded once, not on every key press (a failed read is tried again). */
    private static String effectPath;
    private static Bitmap effectBitmap;

    /** The applied DIY theme's key effect plays from the pressed key, over the keyboard, as the maker's preview plays it. */
    private static void playEffect(Key key) {
        BelteTra themes = BelteTra.InstanceHolder.instance;
        View view = KeyboardUtils.getKeyboardView();
        if (key == null || view == null || !(view.getParent() instanceof ViewGroup) || !themes.isCustomThemeActive()) {
            return;
        }
        ButtonEffectItem effect = ((CustomThemeInfo) themes.themeBase).customTheme.buttonEffect;
        String path = effect == null ? null : effect.choosePreviewPath();
        if (path != null) {
            if (!path.equals(effectPath)) {
                effectBitmap = BitmapFactory.decodeFile(path);
                effectPath = effectBitmap != null ? path : null;
            }
            BitmapOverlayHelper.placeBitmap((ViewGroup) view.getParent(), effect.itemType, effectBitmap,
                    view.getLeft() + key.x + key.width / 2, view.getTop() + key.y + key.height / 2, null);
        }
    }

    /** The element of the input board's keyboard shown (KeyboardFactory.createKeyboard), -1 when none. */
    private static int shown(KeyboardContainerModule board) {
        Keyboard keyboard = board == null ? null : board.keyboardController.keyboardView.getKeyboard();
        return keyboard == null ? -1 : keyboard.info.elementId;
    }

    /** Shows element, or the letters (0) when it is shown already. */
    private static void toggle(int element) {
        KeyboardContainerModule board = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
        if (board != null && board.keyboardSet != null) {
            KeyboardSwitchController switcher = board.keyboardController;
            switcher.switchKeyboard(board.keyboardSet.createKeyboard(shown(board) == element ? 0 : element, null));
        }
    }

    @Override
    public void onRelease(int code, int x, int y, boolean isSinglePointer) {
    }

    @Override
    public void onEnd(int code, boolean withSliding) {
    }

    @Override
    public void onKeyRepeat() {
        InputController controller = InputController.DEFAULT;
        if (controller.inputBuffer != null) {
            controller.sendKeyPress(KeyEvent.KEYCODE_DEL);
        }
    }
}
