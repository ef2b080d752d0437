/*
 * Shows a feed of theme thumbnails and other entries, with an optional footer row that plays a
 * loading animation. getItemViewType returns 1 for ForyouThumb entries, 4 for any other entry and
 * 6 for the footer. onCreateViewHolder and onBindViewHolder switch on those same codes. Thumbnails
 * load through Glide with a placeholder, a center crop and a corner transformation built from the
 * holder's radius, and their clicks go to an ItemClickHandler. The inflater field is used without
 * a null check, so it must be set before any row is created.
 */
package app.foryou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.store.foryou.model.ForyouThumb;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import app.diy.font.ItemClickHandler;

import com.bumptech.glide.request.RequestOptions;

import ui.helpers.WallpaperFragment;

import viewholder.BannerViewHolder;
import viewholder.ThemeThumbViewHolder;

public final class ForyouAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Context context;
    public ArrayList items;
    /**
     * Read only when the footer row is bound, so a change shows only after that row is bound
     * again.
     */
    public boolean loading;
    /**
     * Adds one extra row after the items for the footer.
     */
    public boolean hasFooter;
    /**
     * Set to the most recently inflated footer view.
     */
    public View footerView;

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        // The footer adds one row: 5 items with hasFooter set gives 6, with the footer at position
        // 5. A null list gives 0 even when hasFooter is set.
        return items == null ? 0 : items.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position is the footer only when hasFooter is set; every other position indexes
        // items directly.
        if (hasFooter && position == getItemCount() - 1) {
            return 6;
        }
        // Any entry that is not a ForyouThumb becomes a type 4 banner row.
        return (items.get(position) instanceof ForyouThumb) ? 1 : 4;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                final ForyouThumb item = (ForyouThumb) items.get(position);
                ThemeThumbViewHolder viewHolder = (ThemeThumbViewHolder) holder;
                RequestBuilder requestBuilder = Glide.with(viewHolder.itemView.getContext())
                        .load(item.getCover())
                        .placeholder(R.drawable.promotion_theme_placeholder)
                        .error(R.drawable.promotion_theme_placeholder);
                RequestOptions requestOptions = new RequestOptions();
                CenterCrop bitmapTransformation = new CenterCrop();
                viewHolder.itemView.getContext();
                Transformation[] clzArray = new Transformation[2];
                clzArray[0] = bitmapTransformation;
                // Transformations apply in array order: center crop first, then the radius-based
                // one.
                clzArray[1] = new WallpaperFragment(viewHolder.radius);
                requestBuilder.apply(requestOptions.transform(new MultiTransformation<>(clzArray))).into(viewHolder.thumbView);
                viewHolder.itemView.setOnClickListener(new ItemClickHandler(this, item, position, 1));
                break;
            // Banner rows need no binding; their click listener is attached once when the holder
            // is created.
            case 4:
                break;
            case 6:
                if (holder instanceof FooterViewHolder) {
                    // While loading, the footer is shown and animated; otherwise it is hidden and
                    // its animation is stopped.
                    if (loading) {
                        ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                        ((FooterViewHolder) holder).progressBar.playAnimation();
                    } else {
                        ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                        ((FooterViewHolder) holder).progressBar.cancelAnimation();
                    }
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View itemView;
        LayoutInflater inflater = this.inflater;
        switch (itemViewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_theme_thumb, parent, false);
                return new ThemeThumbViewHolder(itemView);

            case 4:
                itemView = inflater.inflate(R.layout.item_foryou_banner, parent, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(itemView);
                itemView.setOnClickListener(new BannerViewHolder.BannerClickListener());
                return bannerViewHolder;

            case 6:
                itemView = inflater.inflate(R.layout.bottom_progress_bar, parent, false);
                this.footerView = itemView;
                FooterViewHolder footerViewHolder = new FooterViewHolder(itemView);
                footerViewHolder.progressBar = (LottieAnimationView) itemView.findViewById(R.id.progress_bar_bottom);
                return footerViewHolder;

            default:
                return null;
        }
    }
}
