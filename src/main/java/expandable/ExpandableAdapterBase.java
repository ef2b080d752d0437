package expandable;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

/** Base of the local expandable adapters: the library's expandable adapter under this package's name. */
public abstract class ExpandableAdapterBase<GVH extends BaseViewHolder, CVH extends RecyclerView.ViewHolder>
        extends AbstractExpandableItemAdapter<GVH, CVH> {
}
