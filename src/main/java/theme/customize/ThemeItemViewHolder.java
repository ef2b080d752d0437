/*
 * Looks up the thumbnail, selection circle, progress layout and retry layout of a theme list item
 * once, at construction. Binding code can then reuse them without repeated findViewById calls.
 */
package theme.customize;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * holder of theme item
 */
public final class ThemeItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    public final View selectedCircle;
    public final View progressLayout;
    public final View retryLayout;

    public ThemeItemViewHolder(@NonNull View itemView) {
        super(itemView);

        // findViewById returns null for an id missing from the inflated layout, so that layout
        // must contain all four ids.
        thumbnail = itemView.findViewById(R.id.iv_be_item);
        selectedCircle = itemView.findViewById(R.id.iv_be_item_selected_circle);
        progressLayout = itemView.findViewById(R.id.iv_be_item_progress_layout);
        retryLayout = itemView.findViewById(R.id.iv_be_item_retry_layout);
    }
}
