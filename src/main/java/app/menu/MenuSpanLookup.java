/*
 * Gives every grid position a span of one column, so each menu item fills exactly one cell.
 */
package app.menu;

import androidx.recyclerview.widget.GridLayoutManager;

public final class MenuSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
