package app.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the DIY customize list cells (group titles, thumbnails, download progress).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
