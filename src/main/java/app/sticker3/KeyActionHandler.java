package app.sticker3;

import android.view.KeyEvent;

import app.subtype.AudioHapticManager;
import input.InputController;

/**
 * Types what the keyboard's keys do into the editor, through InputController.DEFAULT: a key is
 * typed on its press (with its sound), a character code commits that character, -4 its output
 * text, -5 deletes and 10 is enter. Other negative codes switch the keyboard, which its own
 * controllers do. A held repeat button (the fun panel's delete) deletes once per repeat.
 */
public final class KeyActionHandler implements ActionListener {
    @Override
    public void onPress(int code, Key key, int repeatCount, boolean fromLongPress) {
        AudioHapticManager.getInstance().playKeySound(code, key);
        InputController controller = InputController.DEFAULT;
        if (controller.inputBuffer == null) {
            return;
        }
        switch (code) {
            case -5:
                controller.sendKeyPress(KeyEvent.KEYCODE_DEL);
                break;
            case 10:
                controller.sendKeyPress(KeyEvent.KEYCODE_ENTER);
                break;
            case -4:
                if (key != null && key.outputText != null) {
                    controller.commitText(key.outputText, true);
                }
                break;
            default:
                if (code > 0) {
                    controller.commitText(new String(Character.toChars(code)), true);
                }
                break;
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
