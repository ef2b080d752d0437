/*
 * Toggles the pinned state of one clipboard row. Pinning is refused with a toast once five clips
 * are pinned. Otherwise the clip is stamped with the current time, marked top and moved to the
 * front of the panel's list. Unpinning stamps the clip, clears the flag and re-sorts the list by
 * ClipBoardItem's natural order to find its new place. Both paths replace the manager's equal
 * entry, save with true, and notify the adapter of the move plus the rows whose positions changed.
 */
package keyboard.menu;

import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.ClipHistoryManager;
import com.bralerix.model.app.ClipBoardItem;

import app.keyboard.ui.KeyboardUtils;

import java.util.Collections;
import java.util.LinkedList;

public class ClipboardTopListener implements View.OnClickListener {

    public final int position;
    public final ClipBoardItem item;
    public final ClipboardPanelHolder.ClipboardAdapter adapter;

    public ClipboardTopListener(ClipboardPanelHolder.ClipboardAdapter adapter, ClipBoardItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen from the item captured at bind time, while each branch re-reads the
        // item at the captured position.
        if (item.isTop()) {
            executeUnpinned();
        } else {
            executePinned();
        }
    }

    private void executePinned() {
        if (adapter.holder.items != null && !adapter.holder.items.isEmpty()) {

            int count = 0;
            for (Object o : adapter.holder.items) {
                ClipBoardItem temp = (ClipBoardItem) o;
                if (temp != null && temp.isTop()) {
                    count++;
                }
            }

            // Five pinned clips is the cap. With five already pinned, a sixth pin shows the limit
            // toast and changes nothing.
            if (count >= 5) {
                KeyboardUtils.showToastRes(R.string.clipboard_top_limited);
                return;
            }
        }


        if (position >= 0 && adapter.holder.items != null && position < adapter.holder.items.size()) {
            ClipBoardItem item = (ClipBoardItem) adapter.holder.items.get(position);
            if (item != null && item.isValid() && adapter.holder.clipboardManager != null) {
                item.setTimestamp(System.currentTimeMillis());
                item.setTop(true);
                // Removing and then inserting at 0 moves the clip to the front. For example,
                // position 3 becomes 0 and the old rows 0 to 2 shift to 1 to 3.
                adapter.holder.items.remove(position);
                adapter.holder.items.add(0, item);
                ClipHistoryManager manager = adapter.holder.clipboardManager;
                if (item.isValid()) {
                    LinkedList clipItems = manager.items;
                    if (clipItems != null) {
                        int index = clipItems.indexOf(item);
                        if (index >= 0) {
                            manager.items.set(index, item);
                        }
                    }
                    manager.saveHistory(true);
                }
                if (adapter.holder.adapter != null) {
                    if (adapter.holder.items.size() > 1) {
                        adapter.holder.adapter.notifyItemMoved(position, 0);
                        // Every row is rebound because rows from 0 to the old position shifted and
                        // their listeners hold bind-time positions. The list then scrolls to the
                        // top so the pinned clip is in view.
                        adapter.holder.adapter.notifyItemRangeChanged(0, adapter.holder.items.size());
                        if (adapter.holder.layoutManager != null) {
                            adapter.holder.layoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    } else {
                        // With a single row nothing moves, so a full refresh is enough.
                        adapter.holder.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void executeUnpinned() {
        if (position >= 0 && adapter.holder.items != null && position < adapter.holder.items.size()) {
            ClipBoardItem item = (ClipBoardItem) adapter.holder.items.get(position);
            if (item != null && item.isValid() && adapter.holder.clipboardManager != null) {
                item.setTimestamp(System.currentTimeMillis());
                item.setTop(false);
                // Where the clip lands depends on ClipBoardItem's compareTo, so its new index is
                // searched for below rather than computed.
                Collections.sort(adapter.holder.items);
                ClipHistoryManager manager = adapter.holder.clipboardManager;
                if (item.isValid()) {
                    LinkedList clipItems = manager.items;
                    if (clipItems != null) {
                        int index = clipItems.indexOf(item);
                        if (index >= 0) {
                            manager.items.set(index, item);
                        }
                    }
                    manager.saveHistory(true);
                }
                if (adapter.holder.adapter != null) {
                    if (adapter.holder.items.size() > 1) {
                        int p = adapter.holder.items.indexOf(item);
                        if (p >= 0) {
                            // Only rows between the old and new index, inclusive, shift, so
                            // exactly that range is rebound. For example, moving from 4 to 1
                            // rebinds 1 to 4, a count of 4-1+1=4.
                            if (position > p) {
                                adapter.holder.adapter.notifyItemMoved(position, p);
                                adapter.holder.adapter.notifyItemRangeChanged(p, position - p + 1);
                            } else if (position == p) {
                                // A clip that stays in place needs only its own row rebound to
                                // show the unpinned look.
                                adapter.holder.adapter.notifyItemRangeChanged(p, 1);
                            } else {
                                adapter.holder.adapter.notifyItemMoved(position, p);
                                adapter.holder.adapter.notifyItemRangeChanged(position, p - position + 1);
                            }
                        }
                    } else {
                        adapter.holder.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
