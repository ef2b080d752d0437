/*
 * Host callbacks reporting selection and allowing swipe, drag or item moves.
 */
package app.common.click;

public interface ActionCallback {

    void setSelectedIndex(int index);

    boolean canSwipe();

    boolean canDrag();

    boolean canMove(int from, int to);

}
