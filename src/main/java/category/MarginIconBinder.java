/*
 * Builds one icon that fills the holder inside fixed margins, choosing its image and tint from the
 * tinted and pressed flags or else from the model's resource id.
 */
package category;

import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.keyboard.ui.FunViewFactory;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.utils.app.DensityUtils;

public class MarginIconBinder extends FunCategoryBinder{

    public boolean tinted = false;

    public boolean pressed = false;

    @Override
    public final void bindView(FunCategoryModel data) {
        ImageView iconView = new ImageView(holder.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Margins are converted from dp, so the inset stays 8 dp left and right and 3 dp top and
        // bottom at any screen density.
        int marginHorizontal = DensityUtils.dp2px(holder.getContext(), 8f);
        int marginVertical = DensityUtils.dp2px(holder.getContext(), 3f);
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        iconView.setLayoutParams(lp);
        // Either flag tints, but the pressed image needs both flags. Pressed alone keeps the
        // model's image, tinted, and that path requires getResData to be an Integer.
        if (this.tinted || this.pressed)
            iconView.setColorFilter(FunViewFactory.getBottomIconColor(), PorterDuff.Mode.MULTIPLY);
        if (this.tinted && this.pressed)
            iconView.setImageResource(R.drawable.h_emoji_recent_raw_pressed);
        else if (this.tinted)
            iconView.setImageResource(R.drawable.h_emoji_recent_light_normal);
        else
            iconView.setImageResource((Integer) data.getResData());
        holder.addView(iconView);
    }

    @Override
    public final void onUnbind() {

    }
}
