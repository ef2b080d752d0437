/*
 * Refreshes an open clipboard popup whenever the history manager reports an added clip. It acts
 * only while the manager says a clip is available and the popup's weak holder is still alive. It
 * then refills the holder's items from the manager's full list, sorts them, and refreshes the
 * adapter and empty view.
 */
package popup2;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.manager.ClipHistoryManager;
import com.bralerix.model.app.ClipBoardItem;

import keyboard.menu.ClipboardPanelHolder;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public final class ClipboardRefreshListener implements ClipHistoryManager.ClipItemListener
{
    public final ClipboardPopup popup;
    
    public ClipboardRefreshListener( ClipboardPopup popup )
    {
        this.popup = popup;
    }
    
    @Override
    public final void onClipAdded( ClipBoardItem item )
    {
        ClipboardPopup owner = popup;
        if ( ClipHistoryManager.getInstance().isClipAvailable() )
        {
            Reference reference = owner.holder;
            if ( reference != null && reference.get() != null )
            {
                final ClipboardPanelHolder temporary = owner.holder.get();
                
                ArrayList items = temporary.items;
                if ( items != null )
                {
                    // The passed item is not inserted on its own: the list is cleared and rebuilt
                    // from the manager, with null read as empty, and sorted in the same natural
                    // order as in createView.
                    items.clear();
                    ArrayList target = temporary.items;
                    LinkedList lst = temporary.clipboardManager.items;
                    target.addAll( lst == null ? new LinkedList() : lst );
                    Collections.sort( temporary.items );
                }
                // If items is null, the copy is skipped but the adapter and empty view are still
                // refreshed.
                RecyclerView.Adapter adapter = temporary.adapter;
                if ( adapter != null )
                {
                    adapter.notifyDataSetChanged();
                }
                temporary.updateEmptyView();
            }
        }
    }
}
