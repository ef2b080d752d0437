/*
 * Click handler that toggles the floating size popup of the input root view. It does nothing
 * unless a keyboard view exists and is attached to a window. With no tracked popups it shows the
 * size popup; otherwise the first FloatingSizePopup in the list decides: it is dismissed and the
 * icon reset if showing, or the popup is shown if not.
 */
package ui.listener;

import android.view.View;
import android.widget.PopupWindow;

import popup.FloatingSizePopup;
import popup.FloatingPopup;
import popup.PopupManager;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.ArrayList;
import java.util.Iterator;

import app.keyboard.ui.KeyboardUtils;

public final class InputRootClickListener implements View.OnClickListener {

    public final InputRootView rootView;

    public InputRootClickListener(InputRootView inputRootView) {
        rootView = inputRootView;
    }

    @Override
    public void onClick(View view) {
        KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
        // A null window token means the keyboard view is not attached to a window, so no popup can
        // be anchored to it.
        if (keyboardView == null || keyboardView.getWindowToken() == null) {
            return;
        }
        ArrayList<FloatingPopup> list = PopupManager.instance.popups;
        if (list == null || list.isEmpty()) {
            InputRootView.showSizePopup(rootView, keyboardView);
        } else {
            Iterator<FloatingPopup> iterator = list.iterator();
            while (iterator.hasNext()) {
                FloatingPopup floatingPopup = iterator.next();
                if (floatingPopup instanceof FloatingSizePopup) {
                    PopupWindow popupPanel = floatingPopup.popupWindow;
                    if (popupPanel != null && popupPanel.isShowing()) {
                        rootView.floatSizeIcon.setImageResource(R.drawable.img_float_size);
                        floatingPopup.dismiss();
                    } else {
                        InputRootView.showSizePopup(rootView, keyboardView);
                    }
                    // Stops at the first size popup; if the list holds none, the click does
                    // nothing.
                    return;
                }
            }
        }
    }
}
