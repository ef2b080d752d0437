/*
 * Adds a popup to the shared list before showing it, without a duplicate entry; the popup's own
 * dismiss listener removes it again.
 */
package popup;

import android.view.View;

import java.util.ArrayList;

/**
 * Keeps the floating popups that are showing.
 */
public final class PopupManager {
    public static final PopupManager instance = new PopupManager();

    public final ArrayList<FloatingPopup> popups = new ArrayList<>();

    public void show(View anchor, FloatingPopup popup) {
        if (!popups.contains(popup)) {
            popups.add(popup);
        }
        popup.show(anchor);
    }
}
