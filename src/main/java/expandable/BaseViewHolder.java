package expandable;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/** Group row holder of the local expandable lists; the expand state lives in the library holder. */
public abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
