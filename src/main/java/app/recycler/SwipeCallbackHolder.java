/*
 * Mutable holder with one field that refers to a SwipeTouchHelper.
 */
package app.recycler;

public class SwipeCallbackHolder {
  public SwipeTouchHelper callback;
}
