/*
 * Holds one button-effect list row for a RecyclerView. Its icon, selection mark and progress
 * layout are looked up once when the holder is built, so binding code can reuse them without
 * searching the row's views again.
 */
package theme.customize;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class ButtonEffectViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final View selectedMark;
    public final View progressLayout;

    public ButtonEffectViewHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_be_item);
        selectedMark = itemView.findViewById(R.id.iv_be_item_selected);
        progressLayout = itemView.findViewById(R.id.iv_be_item_progress_layout);
    }
}
