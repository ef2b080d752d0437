package viewholder;

import android.view.View;

/**
 * A view with its items; see {@link holder.EntryViewHolder}.
 */
public class EntryViewHolder extends holder.EntryViewHolder {

    public EntryViewHolder(View view) {
        super(view);
    }
}
