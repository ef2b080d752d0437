/*
 * Holds the views and precomputed values for one theme entry in a RecyclerView list. The
 * constructor looks up the root layout, cover image, action label and container once from the
 * inflated item view. It also passes 12, 8 and 4 dp through DensityUtils.dpToPx and resolves the
 * white color, so every bind reuses these values instead of computing them again.
 */
package beltetra;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.DensityUtils;

/**
 * ViewHolder for a theme item.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout rootView;

    public final ImageView coverView;

    public final TextView actionView;

    public final View containerView;

    public final int cornerRadius;

    public final int smallPadding;

    public final int textColor;

    public final int padding;

    /**
     * Constant item view type of 0 for this holder.
     */
    public static final int viewType = 0;

    public ThemeViewHolder(@NonNull final View itemView) {
        super(itemView);
        cornerRadius = DensityUtils.dpToPx(this.itemView.getContext(), 12f);
        smallPadding = DensityUtils.dpToPx(this.itemView.getContext(), 8f);
        textColor = ContextCompat.getColor(this.itemView.getContext(), R.color.white);
        padding = DensityUtils.dpToPx(this.itemView.getContext(), 4f);
        // findViewById gives null when the layout lacks an id, so a holder must be built from the
        // layout that defines all four.
        rootView = itemView.findViewById(R.id.rl_theme_root_view);
        coverView = itemView.findViewById(R.id.cover);
        actionView = itemView.findViewById(R.id.action);
        containerView = itemView.findViewById(R.id.theme_container);
    }
}
