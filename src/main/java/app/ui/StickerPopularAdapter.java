/*
 * Adapter for the popular sticker list. Each row shows a group's title, an add or unlock button
 * and a horizontal strip of four preview icons. Binding reads whether a group is added from the
 * inherited lockedKeys set, then stores the owning fragment, the group and the added flag on the
 * row holder. The holder handles clicks on the row and its button, and each icon click reaches the
 * same holder through a StickerHolderRef. The load-more footer uses its own progress layout.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.utils.app.DensityUtils;

public final class StickerPopularAdapter extends StickerStoreAdapter {
    public StickerPopularAdapter(Context context, BaseStickerFragment listener) {
        super(context, listener);
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every content row shares one view type, so onCreateDataViewHolder ignores viewType.
        return 285212672;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(
            int viewType, LayoutInflater inflater, ViewGroup parent) {
        // One row layout serves every data position.
        View view = inflater.inflate(R.layout.item_view_sticker2_list_popular, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof StickerViewHolder) {
            StickerGroup group = (StickerGroup) groups.get(index);
            // A group counts as added when its key is in lockedKeys, regardless of its locked
            // flag.
            boolean added = this.lockedKeys.contains(group.key);
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            // Stored on the holder so its click handler opens the group bound last, since holders
            // are reused across positions.
            holder.fragment = this.listener;
            holder.group = group;
            holder.added = added;

            String title = group.name;
            AppCompatTextView titleView = holder.titleView;
            titleView.setText(title);
            // GIF groups get a leading icon with 5 dp of spacing. Other groups clear both, since a
            // recycled holder may still carry the icon from a GIF row.
            if (group.isGifType()) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifsticker,
                        0,
                        0,
                        0
                );
                titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(holder.itemView.getContext(), 5f));
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                titleView.setCompoundDrawablePadding(0);
            }

            AppCompatTextView addButton = holder.addButton;
            Context context = addButton.getContext();

            // Added groups show "Added" on the added background. Otherwise, a locked group shows
            // the unlock title and an unlocked one shows "Add", both on the add background. Each
            // branch sets both text and background, so state does not leak between recycled rows.
            if (added) {
                addButton.setText("Added");
                addButton.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
            } else {
                if (group.locked) {
                    addButton.setText(R.string.sticker2_action_unlock_title);
                } else {
                    addButton.setText("Add");
                }
                addButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg));
            }

            // The row and the button share the holder as their listener, and onClick accepts
            // either view.
            addButton.setOnClickListener(holder);

            RecyclerView iconsRecycler = holder.iconsRecycler;
            if (iconsRecycler != null) {
                // A new icon adapter and horizontal layout manager are attached on every bind, so
                // the strip shows the group just bound.
                StickerHolderRef ref = new StickerHolderRef(holder);
                IconAdapter adapter = new IconAdapter();
                adapter.group = group;
                adapter.listener = ref;
                iconsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                iconsRecycler.setAdapter(adapter);
            }

            holder.itemView.setOnClickListener(holder);
        }
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.sticker2_store_optimized_load_more_progress;
    }

    public static final class IconAdapter extends RecyclerView.Adapter {
        public StickerGroup group;
        public StickerHolderRef listener;

        @Override
        public int getItemCount() {
            // Always four icon slots, whatever the group's sticker count.
            return 4;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            if (holder instanceof IconViewHolder) {
                String imgPath = null;
                StickerGroup g = this.group;
                // Slots past the group's sticker list, or with a null preview path, get no image
                // load and no click listener. For example, a group with 2 stickers binds only
                // slots 0 and 1.
                if (g.stickers != null && g.stickers.size() > index) {
                    imgPath = g.stickers.get(index).image.getValidPreview();
                }
                if (imgPath != null) {
                    IconViewHolder h = (IconViewHolder) holder;
                    IconClickListener l = new IconClickListener(this.listener);
                    h.itemRoot.setOnClickListener(l);

                    // The same color shows while loading and on failure. Animation is off and
                    // hardware bitmaps are disallowed.
                    RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.color.sticker_bg).disallowHardwareConfig().error(R.color.sticker_bg);

                    AppCompatImageView iconView = h.iconView;
                    Glide.with(iconView.getContext()).load(imgPath).apply(options).into(iconView);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_view_sticker2_icons_item, parent, false);
            return new IconViewHolder(view);
        }
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole item view is the icon's click target.
         */
        public final View itemRoot;
        public final AppCompatImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            this.iconView = itemView.findViewById(R.id.icon);
        }
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind and read by onClick.
         */
        public BaseStickerFragment fragment;
        public StickerGroup group;
        public boolean added;

        public final AppCompatTextView titleView;
        public final AppCompatTextView addButton;
        public final RecyclerView iconsRecycler;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.addButton = itemView.findViewById(R.id.add);
            this.iconsRecycler = itemView.findViewById(R.id.icons_recyclerview);
        }

        @Override
        public void onClick(View v) {
            // Only the row itself or the add button opens the group, and nothing happens before a
            // fragment has been bound.
            if (v == this.itemView || v == addButton) {
                if (this.fragment != null) {
                    this.fragment.openContentActivity(this.group, this.added);
                }
            }
        }
    }
}
