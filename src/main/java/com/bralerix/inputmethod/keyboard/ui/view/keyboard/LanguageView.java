package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;

import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;

/**
 * The language board: the languages that are on, the current one marked; a tap switches to a
 * language and closes the board.
 */
public class LanguageView extends ScrollView {

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            item.setOnClickListener(v -> {
                container.setCurrentSubtype(subtype);
                KeyboardUtils.onSubtypeChanged(subtype);
                KeyboardUtils.dispatch(BoardType.BOARD_LANGUAGE);
            });
            list.addView(item);
        }
    }
}
