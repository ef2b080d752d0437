package viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * One cell of the local sound list (layout sound_local_item): the sound's icon, the badge of a
 * theme's own sound, the remove button shown while editing and the selected mark. Cells sit in two
 * columns, so their content gets a wide start and a narrow end margin, mirrored on odd rows.
 */
public final class SoundItemViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout contentView;
    public final ImageView icon;
    public final View themeBadge;
    public final View playButton;
    public final View badge;
    public final View selectedIndicator;
    public final int startMargin;
    public final int endMargin;

    public SoundItemViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.sound_content);
        icon = itemView.findViewById(R.id.sound_icon);
        themeBadge = itemView.findViewById(R.id.sound_theme_badge);
        playButton = itemView.findViewById(R.id.sound_remove);
        badge = itemView.findViewById(R.id.sound_badge);
        selectedIndicator = itemView.findViewById(R.id.sound_selected);
        float density = itemView.getResources().getDisplayMetrics().density;
        startMargin = Math.round(8 * density);
        endMargin = Math.round(4 * density);
    }
}
