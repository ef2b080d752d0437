/*
 * Sets up the one-handed mode control bar. When the view is created, it looks up the cancel,
 * switch and size buttons, tints each one with the theme's `colorSuggested` color and attaches one
 * shared click listener. It takes no cleanup on destroy.
 */
package app.keyboard.controls;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.analytics2.ThemeManager;
import item.BaseItem;

public class OneHandController extends BaseItem {


    /**
     * A single instance serves all three buttons, because the listener keeps no state and chooses
     * its action from the view id.
     */
    public final OneHandClickListener clickListener = new OneHandClickListener();

    @Override
    public final void onCreateView(Object view) {

        ImageView ivCancel = (ImageView) holder.findView(R.id.one_hand_cancel).view;
        ImageView ivSwitch = (ImageView) holder.findView(R.id.one_hand_switch).view;
        ImageView ivSize = (ImageView) holder.findView(R.id.one_hand_size).view;
        // Each button is wired only if the layout contains it.
        if (ivCancel != null) {
            ivCancel.setOnClickListener(clickListener);
            // `SRC_ATOP` recolors only the icon's opaque pixels, so its shape is kept while it
            // takes the theme color.
            ivCancel.setColorFilter(ThemeManager.BelteTra.INSTANCE.theme.getColor(0, "colorSuggested"), PorterDuff.Mode.SRC_ATOP);
        }
        if (ivSwitch != null) {
            ivSwitch.setOnClickListener(clickListener);
            ivSwitch.setColorFilter(ThemeManager.BelteTra.INSTANCE.theme.getColor(0, "colorSuggested"), PorterDuff.Mode.SRC_ATOP);
        }
        if (ivSize != null) {
            ivSize.setOnClickListener(clickListener);
            ivSize.setColorFilter(ThemeManager.BelteTra.INSTANCE.theme.getColor(0, "colorSuggested"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public final void onDestroy() {

    }
}
