package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;

import app.analytics2.ThemeManager;
import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;

/**
 * The language board: the languages that are on, the current one marked; a tap switches to a
 * language and closes the board. It lies over the letter keys, so it draws the theme's keyboard
 * background (a copy: the theme keeps one drawable for the keyboard's own view) and its rows in the
 * suggestion colour.
 */
public class LanguageView extends ScrollView {

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = ThemeManager.Holder.INSTANCE.getDrawable("keyboardBackground");
        if (background != null && background.getConstantState() != null) {
            setBackground(background.getConstantState().newDrawable(getResources()));
        }
        int color = ThemeManager.BelteTra.INSTANCE.theme.getColor(0, "colorSuggested");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        SubtypeContainer container = SubtypeContainer.getInstance();
        InputSubtype current = container.getCurrentSubtype();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (InputSubtype subtype : container.activeSubtypes) {
            TextView item = new TextView(context);
            item.setText(subtype == current ? "\u2713 " + subtype.getDisplayName() : subtype.getDisplayName());
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(color);
            item.setOnClickListener(v -> {
                container.setCurrentSubtype(subtype);
                KeyboardUtils.onSubtypeChanged(subtype);
                KeyboardUtils.dispatch(BoardType.BOARD_LANGUAGE);
            });
            list.addView(item);
        }
    }
}
