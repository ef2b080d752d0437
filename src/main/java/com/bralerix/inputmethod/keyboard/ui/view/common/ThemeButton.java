package com.bralerix.inputmethod.keyboard.ui.view.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics2.ThemeManager;

/**
 * An icon button drawn in the keyboard theme's colours: its icon takes the theme's suggestion
 * colour, its background the theme drawable named for it.
 */
public class ThemeButton extends AppCompatImageView {

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyTheme(int imageRes, String backgroundName) {
        setImageResource(imageRes);
        ThemeManager manager = ThemeManager.Holder.INSTANCE;
        setColorFilter(manager.currentTheme.getColor(0, "colorSuggested"), PorterDuff.Mode.MULTIPLY);
        if (!TextUtils.isEmpty(backgroundName)) {
            Drawable background = manager.getDrawable(backgroundName);
            if (background != null) {
                setBackground(background);
            }
        }
    }
}
