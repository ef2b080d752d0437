/*
 * Toolbar entry that, on bind, attaches a DismissClickListener built with itself and code 7, and
 * makes its red dot invisible while keeping the dot's layout space.
 */
package entry;

import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import pelvezo.DismissClickListener;

public class RedDotEntry extends EntryBinder {
    public final DismissClickListener clickAction = new DismissClickListener(this, 7);

    @Override
    public final void bind(EntryModel model) {
        holder.setClickListener(clickAction);
        holder.findView(R.id.entry_red_dot).setVisibility(View.INVISIBLE);
    }
}
