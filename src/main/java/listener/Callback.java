/*
 * Declares a pair of callbacks, onShow and onHide, for implementers.
 */
package listener;

public interface Callback {

    void onShow();

    void onHide();
}
