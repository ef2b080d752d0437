/*
 * Looks up the four views of a theme card once, when the holder is built, and keeps them in final
 * fields. findViewById returns null for an id missing from the given layout, so a field can be
 * null.
 */
package ui.theme;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/** A theme card of the keyboard menu (R.layout.menu_theme_card_new). */
public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView cardImage;
    public final ImageView actionIcon;
    public final View selectedMark;
    public final View adBadge;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);
        cardImage = itemView.findViewById(R.id.card_image);
        actionIcon = itemView.findViewById(R.id.action_icon);
        selectedMark = itemView.findViewById(R.id.selected_mark);
        adBadge = itemView.findViewById(R.id.ad_badge);
    }
}
