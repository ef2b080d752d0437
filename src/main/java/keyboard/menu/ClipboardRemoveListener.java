/*
 * Handles one clipboard row's remove button. It drops the clip at its bound position from the
 * panel's list, removes the equal entry from the history manager's list and saves, then tells the
 * adapter which rows shifted and refreshes the empty hint.
 */
package keyboard.menu;

import android.view.View;

import com.bralerix.manager.ClipHistoryManager;
import com.bralerix.model.app.ClipBoardItem;

import java.util.LinkedList;

public class ClipboardRemoveListener implements View.OnClickListener {

    public final int position;

    public final ClipboardPanelHolder.ClipboardAdapter adapter;

    public ClipboardRemoveListener(ClipboardPanelHolder.ClipboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed at bind time. An index outside the current list skips the
        // removal, but the empty hint is still updated below.
        if (position >= 0 && position < adapter.holder.items.size()) {
            ClipHistoryManager manager = adapter.holder.clipboardManager;
            if (manager != null) {
                ClipBoardItem item = (ClipBoardItem) adapter.holder.items.remove(position);
                if (manager.items == null) {
                    manager.items = new LinkedList<>();
                }
                // Only a valid item is looked up by equality in the manager's list, removed and
                // saved. False is passed to saveHistory here, while pin changes pass true.
                if (item != null && item.isValid()) {
                    int index = manager.items.indexOf(item);
                    if (index >= 0) {
                        manager.items.remove(index);
                    }
                    manager.saveHistory(false);
                }
                if (adapter.holder.adapter != null) {
                    adapter.holder.adapter.notifyItemRemoved(position);
                    // Rows after the removed one move up, so they are rebound to give their
                    // listeners fresh positions. For example, removing 2 from six rows leaves
                    // five, and 5-2=3 rebinds positions 2 to 4.
                    adapter.holder.adapter.notifyItemRangeChanged(position, adapter.holder.items.size() - position);
                }
            }
        }
        adapter.holder.updateEmptyView();
    }
}
