package com.bralerix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics2.ThemeBase;
import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

/**
 * One theme cell: the theme's icon (or a hint image while it has none), its name, and a small
 * action button in the corner whose clicks go to {@link OnActionClickListener}.
 */
public class SingleThemeView extends FrameLayout {

    /** Hears a click on the cell's action button. */
    public interface OnActionClickListener {
        void onClick(View view);
    }

    public final ImageView previewImage;
    public final TextView nameText;
    public final ImageView actionButton;
    private int previewHintImageRes;
    private OnActionClickListener actionClickListener;

    public SingleThemeView(Context context) {
        this(context, null);
    }

    public SingleThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setBackgroundColor(0x99000000);
        nameText.setGravity(Gravity.CENTER);
        addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        actionButton = new ImageView(context);
        actionButton.setId(com.ikeyboard.theme.silver.pink.minny.R.id.delete_button_action);
        actionButton.setImageResource(android.R.drawable.ic_menu_delete);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(v -> {
            if (actionClickListener != null) {
                actionClickListener.onClick(v);
            }
        });
        addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the theme's icon and name; a theme without an icon shows the hint image. */
    public void setTheme(ThemeBase theme) {
        nameText.setText(theme.getName());
        if (theme.getIconDrawable() != null) {
            previewImage.setImageDrawable(theme.getIconDrawable());
        } else {
            previewImage.setImageResource(previewHintImageRes);
        }
    }

    /** Shows a store theme's name and its icon, loaded from its URL over the hint image. */
    public void setTheme(Theme theme) {
        nameText.setText(theme.name);
        Glide.with(this).load(theme.icon).placeholder(previewHintImageRes).into(previewImage);
    }

    /** The image shown while a theme has no icon of its own; 0 shows none. */
    public void setPreviewHintImageRes(int resId) {
        previewHintImageRes = resId;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }
}
