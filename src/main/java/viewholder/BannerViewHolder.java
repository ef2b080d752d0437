package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner row of the store's For You list (layout item_foryou_banner). Banner rows carry no
 * item of their own, so a click on one opens nothing.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public static final class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }
}
