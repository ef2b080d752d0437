/*
 * Process-wide manager that keeps one current popup over the keyboard container. show dismisses
 * the current popup, reuses the last dismissed instance when its class matches or else creates one
 * reflectively, then shows it in the container from KeyboardUtils. show and dismissCurrent both
 * lock on the class object.
 */
package keyboard.popup;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.keyboard.ui.KeyboardUtils;
import com.bralerix.utils.app.ErrorReporter;

import java.lang.ref.WeakReference;

/**
 * 管控各种 KeyboardPop 的展示和隐藏
 */
public class PopupManager {
    public static volatile PopupManager instance;
    public Popup currentPopup;
    /**
     * Weak so a dismissed popup and its inflated view can be collected; reuse happens only while
     * it is still reachable.
     */
    public WeakReference<Popup> previousPopup;

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    public final void show(Class popupClass, @Nullable PopupArgs data) {
        synchronized (PopupManager.class) {
            dismissCurrent();
            Object popup;
            // dismissCurrent has just stored the popup shown before, so showing the same class
            // twice in a row reuses that object and its view.
            if (previousPopup != null && previousPopup.get() != null && previousPopup.get().getClass() == popupClass) {
                popup = previousPopup.get();
            } else {
                try {
                    // Needs an accessible no-argument constructor; on failure the error is
                    // reported, nothing is shown and currentPopup stays null.
                    popup = popupClass.newInstance();
                } catch (Exception exception) {
                    ErrorReporter.report(exception);
                    return;
                }
            }
            if (!(popup instanceof Popup)) {
                throw new RuntimeException("class must be KeyboardPop");
            }
            this.currentPopup = (Popup) popup;
            RelativeLayout keyboardViewContainer = KeyboardUtils.getKeyboardContainer();
            currentPopup.show(keyboardViewContainer, data);
        }
    }

    /**
     * 收起正在显示的弹窗
     */
    public final void dismissCurrent() {
        synchronized (PopupManager.class) {
            if (currentPopup != null) {
                currentPopup.dismiss();
                previousPopup = new WeakReference<>(currentPopup);
                currentPopup = null;
            }
        }
    }

    public final boolean isShowing() {
        return currentPopup != null && currentPopup.isShowing();
    }
}
