package popup;

import android.view.ViewGroup;

/**
 * Popup content that can be removed from its parent container.
 */
public interface Detachable {

    /**
     * Detaches this popup from the given parent container.
     *
     * @param parent The view group hosting the popup.
     */
    public void detach(ViewGroup parent);
}
