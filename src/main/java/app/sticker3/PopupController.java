package app.sticker3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.keyboard.ui.KeyboardUtils;

/**
 * Shows a text popup over the keyboard (a suggestion's preview) through the keyboard view's key
 * previews; message 0 of popupHandler hides it. direction is where a long-pressed arrow key
 * points, or null.
 */
public final class PopupController {
    public enum PopupDirection {
        top, bottom, left, right
    }

    public PopupDirection direction;

    public final Handler popupHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            KeyboardView view = KeyboardUtils.getKeyboardView();
            if (msg.what == 0 && view != null) {
                view.keyPreviewController.hidePreviews();
            }
        }
    };

    public void setDirection(PopupDirection direction) {
        this.direction = direction;
    }

    public void showPopup(PointerTracker tracker, String text, int x, int y, int width, int height, int textSize) {
        KeyboardView view = KeyboardUtils.getKeyboardView();
        if (view != null) {
            popupHandler.removeMessages(0);
            view.keyPreviewController.showKeyPreview(tracker, text, x, y, width, height, textSize);
        }
    }
}
