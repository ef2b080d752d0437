package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import app.analytics2.ThemeBase;

/**
 * A theme cell of the local theme list, whose action button shows while the list is in edit mode;
 * a DIY theme (type 3) then shows its edit button too, which goes to the same listener.
 */
public class LocalThemeView extends SingleThemeView {
    public final ImageView editButton;
    private boolean editable;

    public LocalThemeView(Context context) {
        this(context, null);
    }

    public LocalThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editButton = new ImageView(context);
        editButton.setId(com.ikeyboard.theme.silver.pink.minny.R.id.edit_button_action);
        editButton.setImageResource(android.R.drawable.ic_menu_edit);
        editButton.setVisibility(GONE);
        addView(editButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    public void setTheme(ThemeBase theme) {
        super.setTheme(theme);
        editable = theme.type == 3;
    }

    @Override
    public void setOnActionClickListener(OnActionClickListener listener) {
        super.setOnActionClickListener(listener);
        editButton.setOnClickListener(listener == null ? null : listener::onClick);
    }

    public void setEditMode(boolean editMode) {
        actionButton.setVisibility(editMode ? VISIBLE : GONE);
        editButton.setVisibility(editMode && editable ? VISIBLE : GONE);
    }
}
