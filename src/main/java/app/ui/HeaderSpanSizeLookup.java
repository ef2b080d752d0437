package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * An item whose packed position has -1 in its upper 32 bits spans the whole grid row. Every other
 * item takes one column.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final ThemeLocalFragment adapter;

	public HeaderSpanSizeLookup(ThemeLocalFragment fragment) {
		this.adapter = fragment;
	}

	@Override
	public final int getSpanSize(int position) {
		ThemeLocalFragment fragment = this.adapter;
		// Without the wrapped adapter the value is -1L, and -1L >>> 32 cast to int is -1, so every
		// item takes the full row.
		long packedPosition = fragment.expandableManager.getExpandablePosition(position);
		// upper 32 bits of the packed position; -1 takes the full row
		if ((int) (packedPosition >>> 32) == -1) {
			return fragment.layoutManager.getSpanCount();
		}
		return 1;
	}
}
