package app.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each cell's span comes from its SyneZoModel. The list is copied, so later changes to the
 * caller's list do not shift spans.
 */
public final class SyneZoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ArrayList items;

    public SyneZoSpanSizeLookup(List<SyneZoModel> items) {
        this.items = new ArrayList(items);
    }

    @Override
    public int getSpanSize(int position) {

        // Positions past the end of the copied list get span 0.
        if (position >= this.items.size()) {
            return 0;
        }

        SyneZoModel item = (SyneZoModel) this.items.get(position);

        int span = item.getSpan();

        return span;
    }
}
