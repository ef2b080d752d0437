/*
 * Lets a caller read a list's item count and report a selected position.
 */
package app.expandable;

public interface ItemListener {
    int getItemCount();
    void onItemSelected(int position);
}
