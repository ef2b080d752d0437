package com.bralerix.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralerix.utils.app.PreferenceUtils2;
import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * A one-time hint over the keyboard that the space bar switches languages. A tap dismisses it for
 * good; showing is true while one is on screen.
 */
public class LanguageSwitchGuideView extends FrameLayout {
    public static boolean showing;

    /** 0 for the hint over the space bar. */
    public int mode;
    public View contentView;

    public LanguageSwitchGuideView(Context context) {
        super(context);
    }

    public void init(Context context) {
        TextView hint = new TextView(context);
        hint.setText(R.string.language_switch_guide);
        hint.setTextColor(0xFFFFFFFF);
        hint.setBackgroundColor(0xCC3F51B5);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        hint.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = padding * 6;
        addView(hint, params);
        contentView = hint;
        setOnClickListener(v -> dismiss());
        showing = true;
    }

    public void dismiss() {
        PreferenceUtils2.setBoolean("language_switch_guide_showed", true);
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
