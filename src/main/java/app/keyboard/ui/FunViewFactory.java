package app.keyboard.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.LanreNiaModel;

import java.util.HashMap;

import app.analytics2.ThemeManager;
import category.ResourceIconBinder;
import category.SettingsButtonBinder;
import holder.EntryViewHolder;

/**
 * Colours of the fun panel's bottom bar, from the current theme, and the content models of the
 * panel by fun type.
 */
public final class FunViewFactory {
    public static final HashMap<FunModel.FunType, LanreNiaModel> funCache = new HashMap<>();

    public static int getBottomIconColor() {
        return ThemeManager.BelteTra.instance.theme.getThemeColor(0xFF8A8A8A, "emojiBaseContainerColor");
    }

    public static int getPressedBgColor() {
        return ThemeManager.BelteTra.instance.theme.getThemeColor(0xFF3F51B5, "colorSuggested");
    }

    /**
     * A category's tab: its icon (a drawable id) or else its data as text, in the theme's pressed
     * colour when selected and the bar's icon colour otherwise; the downloads tab (key "setting")
     * is its SettingsButtonBinder's, an emoji category's its ResourceIconBinder's. Null without a category.
     */
    public static ViewGroup createFunView(Context context, FunCategoryModel category, boolean selected,
            FunModel.FunType funType) {
        if (category == null) {
            return null;
        }
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        if ("setting".equals(category.getKey())) {
            // The downloads tab: its binder adds the icon and opens the downloads of the panel's type.
            LinearLayout tab = new LinearLayout(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            SettingsButtonBinder binder = new SettingsButtonBinder();
            binder.funType = funType;
            EntryViewHolder holder = new EntryViewHolder(tab);
            holder.addItem(0, binder);
            holder.bind(category);
            return tab;
        }
        if (category.getCategoryType() == FunCategoryModel.PresentType.EMOJI_IMAGE) {
            // An emoji category: its data indexes ResourceIconBinder's icons, pressed when selected.
            FrameLayout tab = new FrameLayout(context);
            tab.setPadding(padding, 0, padding, 0);
            ResourceIconBinder binder = new ResourceIconBinder();
            binder.pressed = selected;
            binder.tinted = category.needColored;
            EntryViewHolder holder = new EntryViewHolder(tab);
            holder.addItem(0, binder);
            holder.bind(category);
            return tab;
        }
        int color = selected ? getPressedBgColor() : getBottomIconColor();
        Object data = category.getResData();
        View content;
        if (data instanceof Integer) {
            ImageView icon = new ImageView(context);
            icon.setImageResource((Integer) data);
            if (category.needColored || selected) {
                icon.setColorFilter(color);
            }
            content = icon;
        } else {
            TextView text = new TextView(context);
            text.setText(String.valueOf(data));
            Integer textColor = category.getTextColor();
            text.setTextColor(textColor != null && !selected ? textColor : color);
            content = text;
        }
        FrameLayout tab = new FrameLayout(context);
        tab.setPadding(padding, 0, padding, 0);
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return tab;
    }
}
