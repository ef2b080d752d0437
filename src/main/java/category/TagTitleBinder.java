/*
 * Binds a text tab title, bold, all caps and centred, and flags tags with newer content. When
 * updatable, the last seen update time for the model's key is read from preferences and compared
 * with the model's update time. With showDivider set, a newer time is saved and a divider is
 * drawn. Without it, a newer time adds a red dot at the top end and nothing is saved.
 */
package category;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics2.ThemeManager;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.utils.app.DensityUtils;
import com.bralerix.utils.app.PreferenceUtils;

public class TagTitleBinder extends FunCategoryBinder {
    /**
     * Fixed at construction. The no-argument constructor passes false, which skips the preference
     * read and both time checks.
     */
    public final boolean updatable;
    public boolean showDivider = false;

    @Override
    public final void bindView(FunCategoryModel data) {
        int horizontalPadding = DensityUtils.dp2px(holder.getContext(), 8);
        TextView title = new TextView(holder.getContext());
        title.setAllCaps(true);
        title.setText((String) data.getResData());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPaddingRelative(horizontalPadding, title.getPaddingTop(), horizontalPadding, title.getPaddingBottom());
        // A model text colour overrides the theme's emojiBaseContainerColor, and the divider
        // reuses the same choice.
        title.setTextColor(data.getTextColor() != null ? data.getTextColor() : ThemeManager.BelteTra.INSTANCE.theme.getColor("emojiBaseContainerColor"));
        title.setGravity(Gravity.CENTER);
        holder.addView(title);

        long updateTime = 0L;
        // Each tag keeps its own time: key abc reads pref_key_wc_tag_update_time_abc.
        if (updatable)
            updateTime = PreferenceUtils.getLong("pref_key_wc_tag_update_time_" + data.getKey());
        if (showDivider) {
            View divider = new View(holder.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(holder.getContext(), 2));
            layoutParams.setMargins(horizontalPadding, 0, horizontalPadding, DensityUtils.dp2px(holder.getContext(), 4));
            layoutParams.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(data.getTextColor() != null ? data.getTextColor() : ThemeManager.BelteTra.INSTANCE.theme.getColor("emojiBaseContainerColor"));
            holder.addView(divider);
            // Example: stored 100 and model 150 saves 150, so a later bind finds 150 < 150 false
            // and shows no dot.
            if (updatable && updateTime < data.getUpdateTime())
                PreferenceUtils.putLong("pref_key_wc_tag_update_time_" + data.getKey(), data.getUpdateTime());
        } else {
            // With the same numbers but no divider, 100 < 150 adds the dot and nothing is saved,
            // so the dot reappears on every bind.
            if (updatable && updateTime < data.getUpdateTime()) {
                ImageView red = new ImageView(holder.getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.END|Gravity.TOP;
                layoutParams.rightMargin = DensityUtils.dp2px(holder.getContext(), 5);
                layoutParams.topMargin = DensityUtils.dp2px(holder.getContext(), 7);
                red.setLayoutParams(layoutParams);
                red.setImageResource(R.drawable.red_dot);
                holder.addView(red);
            }
        }
    }

    public TagTitleBinder() {
        this(false);
    }

    public TagTitleBinder(final boolean updatable) {
        this.updatable = updatable;
    }

    @Override
    public final void onUnbind() {

    }
}
