/*
 * Keeps the three views of one row, looked up once by id when the holder is made, so binding code
 * reads them as fields instead of searching the row each time.
 */
package emoticon.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * One downloaded cool-font row (layout sticker_download_zallerio): its preview text, action button
 * and delete icon.
 */
public class ZalleRioViewHolder extends RecyclerView.ViewHolder {
    public final TextView preview;
    public final AppCompatTextView actionButton;
    public final AppCompatImageView deleteIcon;

    public ZalleRioViewHolder(View itemView) {
        super(itemView);
        // Each lookup gives null if the row has no view with that id, and the final fields are
        // never looked up again.
        preview = itemView.findViewById(R.id.preview);
        actionButton = itemView.findViewById(R.id.action_button);
        deleteIcon = itemView.findViewById(R.id.delete_icon);
    }
}
