/*
 * Lists keyboard button effects, marks the chosen one and applies it to the theme in the activity.
 * onBindViewHolder draws each row from its type and preview icon. It then attaches an
 * EffectClickListener, which shares this adapter's selectedEffect and selectedHolder fields.
 * applyEffect, reached from that listener or after a download, stores the id, updates the theme
 * and panel, and redraws the list.
 */
package tortaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;
import com.bralerix.tortaren.TortaRenActivity;

import java.util.ArrayList;

import app.tortaren.sound.ButtonEffectListFragment;
import theme.customize.KeyboardCustomPanel;
import theme.customize.ThemeItemViewHolder;

public final class EffectAdapter extends RecyclerView.Adapter {

    public final Object lock = new Object();
    /**
     * Id of the applied effect; a negative value makes the type 0 entry count as selected.
     */
    public int selectedId;
    public ButtonEffectItem selectedEffect = null;
    public ThemeItemViewHolder selectedHolder = null;
    
    public final ButtonEffectListFragment host;
    public final ArrayList<ButtonEffectItem> items;

    public EffectAdapter(ButtonEffectListFragment host, int selectedId) {
        this.host = host;
        this.selectedId = selectedId;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeItemViewHolder holderImpl = (ThemeItemViewHolder) holder;
        ButtonEffectItem item = this.items.get(position);
        boolean isSelected = true;
        // A row is selected when its id equals selectedId, or when selectedId is negative and the
        // row is type 0. Example: selectedId -1 selects only the type 0 row, while selectedId 7
        // selects only the row whose id is 7.
        if (item.itemId != this.selectedId && (this.selectedId >= 0 || item.itemType != 0)) {
            isSelected = false;
        }
        View itemView = holderImpl.itemView;
        Context context = itemView.getContext();
        // Type 0 shows the bundled no-effect drawable with small padding; other types load their
        // preview icon.
        if (item.itemType == 0) {
            ImageView imageView = holderImpl.thumbnail;
            int paddingNo = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
            imageView.setPadding(paddingNo, paddingNo, paddingNo, paddingNo);
            holderImpl.thumbnail.setImageResource(R.drawable.ic_diy_no_effects);
        } else {
            ImageView imageView = holderImpl.thumbnail;

            imageView.setColorFilter(null);
            imageView.setPadding(0, 0, 0, 0);
            String previewIcon = item.previewIcon;
            if (!TextUtils.isEmpty(previewIcon)) {
                Glide.with(context).load(Uri.parse(previewIcon)).into(imageView);
            } else {
                // Clearing the Glide request keeps a recycled view from later receiving an image
                // meant for another row.
                Glide.with(context).clear(imageView);
                imageView.setImageDrawable(null);
            }
        }
        // Type 100 rows never show the selection circle, even when their id matches.
        if (!isSelected || item.itemType == 100) {
            holderImpl.selectedCircle.setVisibility(View.GONE);
        } else {
            holderImpl.selectedCircle.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new EffectClickListener(this, item, holderImpl));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = android.support.v4.media.a_2.j(parent, R.layout.view_custom_theme_button_effect_item, parent, false);
        return new ThemeItemViewHolder(itemView);
    }

    public void applyEffect(ButtonEffectItem item) {
        // selectedId updates even without a listener, so the list still shows the new choice.
        this.selectedId = item.itemId;
        ThemePagerAdapter listener = this.host.listener;
        if (listener != null) {
            TortaRenActivity activity = listener.activity;
            activity.customTheme.setButtonEffect(item);
            KeyboardCustomPanel panel = activity.customPanel;
            panel.currentEffect = item;
            // Type 0 is applied to the theme but starts no preview.
            if (item.itemType != 0) {
                if (panel.panelRoot.getVisibility() != View.VISIBLE) {
                    panel.showPanel();
                }
                panel.previewCount = 0;
                // Restart the effect preview
                Handler handler = panel.previewHandler;
                // Dropping all queued messages before posting message 0 with a 200 ms delay leaves
                // exactly one restart pending, with the count already reset to zero.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 200L);
            }
        }
        this.notifyDataSetChanged();
    }
}
