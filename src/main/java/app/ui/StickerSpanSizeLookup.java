package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid span lookup for DiyLocalFragment. Full-width rows take every span, and all other rows take
 * one.
 */
public final class StickerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;

    public final DiyLocalFragment owner;

    public StickerSpanSizeLookup(DiyLocalFragment owner, GridLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // With no wrapper adapter, every position counts as full width.
        // rows whose upper 32 bits of the packed position are -1 span the full width
        if ((int) (owner.expandableManager.getExpandablePosition(position) >>> 32) == -1) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
