/*
 * For each view id in the bound list, styles that suggestion text view with the theme's suggested
 * colour, the shared touch listener and the text size from resources.
 */
package entry;

import android.util.TypedValue;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

import item.BaseItem;
import app.analytics2.ThemeManager;

public class TextSuggestionEntry extends BaseItem {

    public final SuggestionTouchListener touchListener = new SuggestionTouchListener();
    @SuppressWarnings("unchecked")
    @Override
    public final void onBind(Object t) {
        // This value is in pixels and is applied with COMPLEX_UNIT_PX, so the size is not scaled a
        // second time.
        float textSize = itemView.getResources().getDimensionPixelSize(R.dimen.suggestion_text_size);
       int colour = ThemeManager.BelteTra.INSTANCE.cache.getColor(0, "colorSuggested");
        for (int re: (ArrayList<Integer>)t) {
            TextView tv = (TextView) holder.findView(re).view;
            tv.setTextColor(colour);
            tv.setOnTouchListener(touchListener);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public final void onUnbind() {

    }
}
