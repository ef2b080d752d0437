package com.bralerix.menu.model;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ui.theme.CardViewHolder;

/**
 * A menu card that runs an action when tapped. Its background is a colour resource when
 * backgroundIsColor is set, else a drawable resource; the icon is drawn over it.
 */
public final class ActionItem implements Item {

    public final int backgroundRes;
    public final boolean backgroundIsColor;
    public final int iconRes;
    public final Runnable action;

    public ActionItem(int backgroundRes, boolean backgroundIsColor, int iconRes, @NonNull Runnable action) {
        this.backgroundRes = backgroundRes;
        this.backgroundIsColor = backgroundIsColor;
        this.iconRes = iconRes;
        this.action = action;
    }

    public void bind(@NonNull CardViewHolder holder) {
        if (backgroundIsColor) {
            holder.cardImage.setImageDrawable(
                new ColorDrawable(ContextCompat.getColor(holder.itemView.getContext(), backgroundRes)));
        } else {
            holder.cardImage.setImageResource(backgroundRes);
        }
        holder.actionIcon.setImageResource(iconRes);
        holder.actionIcon.setVisibility(View.VISIBLE);
        holder.selectedMark.setVisibility(View.GONE);
        holder.adBadge.setVisibility(View.GONE);
    }

    public void onClick() {
        action.run();
    }
}
