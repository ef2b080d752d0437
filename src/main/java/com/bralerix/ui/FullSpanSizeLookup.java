/*
 * Gives each grid position a span size of one cell.
 */
package com.bralerix.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
