/*
 * Binds a sticker category tab: a 44 dp wide, full-height image that Glide loads from the model's
 * string, plus an optional 2 dp divider along the bottom in the theme colour.
 */
package category;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.analytics2.ThemeManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.utils.app.DensityUtils;

public class StickerBinder extends FunCategoryBinder{

    public boolean showDivider = false;

    @Override
    public final void bindView(FunCategoryModel data) {
        ContextCompat.getDrawable(holder.getContext(), R.drawable.sticker_loading);
        ImageView iconView= new ImageView(holder.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(holder.getContext(), 44), FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // 4 dp of padding on every side leaves 36 dp of the 44 dp width for the image itself.
        int padding = DensityUtils.dp2px(holder.getContext(), 4);
        iconView.setPadding(padding, padding, padding, padding);
        iconView.setLayoutParams(params);
        // The same background colour is both placeholder and error image, so a failed load looks
        // like one still in progress.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background);
        // getResData must hold a String, or the cast throws ClassCastException before loading
        // starts.
        Glide.with(holder.getContext())
                .load((String) data.getResData())
                .apply(options)
                .into(iconView);
        holder.addView(iconView);

        if (showDivider) {
            View divider = new View(holder.getContext());
            // The divider is as wide as the icon, so it underlines exactly the 44 dp tab.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(holder.getContext(), 44), DensityUtils.dp2px(holder.getContext(), 2));
            layoutParams.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(layoutParams);
            int color = ThemeManager.BelteTra.INSTANCE.theme.getColor("emojiBaseContainerColor");
            divider.setBackgroundColor(color);
            holder.addView(divider);
        }
    }

    @Override
    public final void onUnbind() {

    }

}
