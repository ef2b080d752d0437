/*
 * Lists keyboard sounds, each with an icon, and marks the one whose name equals selectedName.
 * Binding picks an icon source by sound type. It then attaches a SoundClickListener that holds the
 * row's selection state and forwards taps to the host fragment.
 */
package tortaren.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.List;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.tortaren.sound.SoundListFragment;
import theme.customize.ButtonEffectViewHolder;

public final class SoundAdapter extends RecyclerView.Adapter {

    /**
     * Must be assigned before the adapter is attached, since the item count reads it directly.
     */
    public List<Sound> sounds;
    /**
     * Selection is by name, so two sounds that share a name are both marked.
     */
    public String selectedName;

    public SoundListFragment host;

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ButtonEffectViewHolder holderImpl = (ButtonEffectViewHolder) holder;
        final Sound sound = sounds.get(position);
        // With no selection, binding row 0 adopts its sound's name, making the first sound the
        // default choice. Rows bound before row 0 are compared against the still-empty name.
        if (TextUtils.isEmpty(selectedName) && position == 0) {
            selectedName = sound.name;
        }
        final boolean selected = TextUtils.equals(selectedName, sound.name);
        if (selected) {
            holderImpl.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holderImpl.selectedMark.setVisibility(View.GONE);
        }
        ImageView iconView = holderImpl.iconView;
        iconView.setPadding(0, 0, 0, 0);
        // Type 4 shows the cached theme's icon, or the app icon when no theme or icon is cached.
        // Type 5 loads its preview with Glide, and other types look up a drawable by the sound's
        // icon name.
        if (sound.type == 4) {
            ThemeBase entity = ThemeManager.Holder.instance.cache;
            Drawable drawable = null;
            if (entity != null) {
                drawable = entity.getIcon();
            }
            if (drawable == null) {
                iconView.setImageResource(R.drawable.ic_icon);
            } else {
                iconView.setImageDrawable(drawable);
            }
        } else if (sound.type == 5) {
            Glide.with(iconView.getContext())
                    .load(sound.preview)
                    .into(iconView);
        } else {
            Context context = iconView.getContext();
            int iconId = context.getResources().getIdentifier(sound.icon, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the default sound image
            // is used instead.
            if (iconId == 0) {
                context = iconView.getContext();
                iconId = R.drawable.sound_item_img;
            }
            try {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, iconId));
            } catch (Exception e2) {
                e2.printStackTrace();
                iconView.setImageResource(R.drawable.sound_item_img);
            }
        }
        // The selected flag is fixed at bind time, so the row must be rebound before its click
        // behaviour changes.
        holderImpl.itemView.setOnClickListener(
                new SoundClickListener(this, selected, sound, holderImpl, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = android.support.v4.media.a_2.j(parent, R.layout.view_custom_theme_sound_item, parent, false);
        return new ButtonEffectViewHolder(itemView);
    }
}
