/*
 * Shows the clipboard history as a vertical, swipeable list and keeps it in step with the history
 * manager while the popup is registered. createView builds a ClipboardPanelHolder, fills its
 * adapter from a sorted copy of the manager's items and keeps the holder only through a weak
 * reference. showMessage registers the popup on the EventBus and adds its refresh listener to the
 * manager, and showContent removes both, so the two calls are meant to be paired. In between,
 * added clips rebuild the list through ClipboardRefreshListener, and a type 38 event wipes both
 * the stored history and the shown list.
 */
package popup2;

import android.content.Context;
import android.content.res.Resources;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.ClipHistoryManager;

import app.board.BoardType;
import app.event.EventMessage;
import app.keyboard.ui.KeyboardUtils;
import app.recycler.ScrollStateListener;
import app.recycler.SwipeCallbackHolder;
import app.recycler.SwipeTouchHelper;
import app.recycler.SwipeTranslationCallback;
import app.analytics2.ThemeManager;

import keyboard.menu.ClipboardPanelHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import popup.BasePopView;

public class ClipboardPopup extends BasePopView
{
    /**
     * Created once per popup, so the same object is added to the manager's listener list in
     * showMessage and removed in showContent; it does not override equals, so removal matches by
     * identity.
     */
    public final ClipboardRefreshListener clipboardListener;
    
    public ClipboardPopup()
    {
        clipboardListener = new ClipboardRefreshListener( this );
    }
    
    @Override
    public final View createView( Context context )
    {
        View                 root   = View.inflate( context , R.layout.popup_clipboard , null );
        ClipboardPanelHolder holder = new ClipboardPanelHolder( root );
        holder.context          = context;
        holder.clipboardManager = ClipHistoryManager.getInstance();
        RecyclerView recyclerView = root.findViewById( R.id.coverflow );
    
        holder.emptyView = root.findViewById( R.id.tv_clipboard_empty );
    
        int tintColor2 = ThemeManager.Holder.INSTANCE.colors.getColor( 0 , "colorSuggested" );
        holder.emptyView.setTextColor( tintColor2 );
    
        holder.layoutManager = new LinearLayoutManager( context );
        holder.layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        recyclerView.setLayoutManager( holder.layoutManager );
    
        holder.adapter = holder.new ClipboardAdapter();
        recyclerView.setAdapter( holder.adapter );
        {
            SwipeCallbackHolder swipeCallbackHolder = new SwipeCallbackHolder();
            SwipeTouchHelper    swipeHelper         = new SwipeTouchHelper( new SwipeTranslationCallback() );
            swipeCallbackHolder.callback = swipeHelper;
            
            // Attach the swipe helper to the list, detaching it from any previous one
            RecyclerView previous = swipeHelper.recyclerView;
            if ( previous != recyclerView )
            {
                RecyclerView.OnItemTouchListener touchListener = swipeHelper.itemTouchListener;
                if ( previous != null )
                {
                    previous.removeItemDecoration( swipeHelper );
                    swipeHelper.recyclerView.removeOnItemTouchListener( touchListener );
                    swipeHelper.recyclerView.removeOnChildAttachStateChangeListener( swipeHelper );
                    // Detaching also resets per-list state: clearView is invoked with the first
                    // entry of the pending recover list once per entry, then the list is emptied
                    // and any velocity tracker is recycled and dropped.
                    ArrayList pending = swipeHelper.recoverAnimations;
                    for ( int i = pending.size() - 1 ; i >= 0 ; i-- )
                    {
                        SwipeTouchHelper.Holder animation = ( SwipeTouchHelper.Holder ) pending.get( 0 );
                        RecyclerView attached = swipeHelper.recyclerView;
                        RecyclerView.ViewHolder viewHolder = animation.viewHolder;
                        swipeHelper.swipeCallback.clearView( attached , viewHolder );
                    }
                    pending.clear();
                    VelocityTracker tracker = swipeHelper.velocityTracker;
                    if ( tracker != null )
                    {
                        tracker.recycle();
                        swipeHelper.velocityTracker = null;
                    }
                }
                // The new list is stored before its resources and context are read, because the
                // escape velocities and touch slop are taken from this list.
                swipeHelper.recyclerView = recyclerView;
                Resources resources = recyclerView.getResources();
                swipeHelper.swipeEscapeVelocity = resources.getDimension( com.applovin.sdk.R.dimen.item_touch_helper_swipe_escape_velocity );
                swipeHelper.swipeEscapeMaxVelocity = resources.getDimension( com.applovin.sdk.R.dimen.item_touch_helper_swipe_escape_max_velocity );
                swipeHelper.touchSlop = ViewConfiguration.get( swipeHelper.recyclerView.getContext() ).getScaledTouchSlop();
                // The helper serves as its own item decoration and child-attach listener, touches
                // go through its itemTouchListener, and scrolling goes through a new
                // ScrollStateListener that wraps it.
                swipeHelper.recyclerView.addItemDecoration( swipeHelper );
                swipeHelper.recyclerView.addOnItemTouchListener( touchListener );
                swipeHelper.recyclerView.addOnChildAttachStateChangeListener( swipeHelper );
                swipeHelper.recyclerView.addOnScrollListener( new ScrollStateListener( swipeHelper ) );
            }
            
            SwipeTouchHelper callback = swipeCallbackHolder.callback;
            // callback was just set to the non-null helper, so this check always passes here.
            if ( callback != null )
            {
                callback.activeState = 2;
            }
        }
        
        // The manager's list is copied, with null read as empty, so sorting reorders only the
        // holder's list and leaves the manager's order untouched; Collections.sort uses natural
        // order, so the items must be Comparable.
        LinkedList history = holder.clipboardManager.items;
        holder.items = new ArrayList<>( history == null ? new LinkedList() : history );
        Collections.sort( holder.items );
    
        if ( holder.adapter != null )
        {
            holder.adapter.notifyDataSetChanged();
        }
        holder.updateEmptyView();
        
        // Only a weak reference is kept, so the popup does not keep the panel alive;
        // onMessageEvent and ClipboardRefreshListener skip their work once it is cleared. The
        // returned view is the holder's delegate, not the inflated root.
        this.holder = new WeakReference<>( holder );
        return ( View ) holder.delegate;
    }
    
    @Override
    public final void showContent()
    {
        // This undoes showMessage before the base call: unregistering from EventBus and removing
        // the listener stop clear events and add-clip refreshes from reaching this popup.
        EventBus.getDefault().unregister( this );
        CopyOnWriteArrayList listeners = ClipHistoryManager.getInstance().listeners;
        if ( listeners != null )
        {
            listeners.remove( clipboardListener );
        }
        
        // The FLOAT_CLIPBOARD_CLEAR module is dispatched only while it is active, mirroring
        // showMessage, which calls dispatchIntent for it only when it is not active.
        if ( KeyboardUtils.isModuleActive( BoardType.FLOAT_CLIPBOARD_CLEAR ) )
        {
            KeyboardUtils.dispatch( BoardType.FLOAT_CLIPBOARD_CLEAR );
        }
        
        super.showContent();
    }
    
    @Override
    public final void showMessage( String data )
    {
        super.showMessage( data );
        // Registration follows the base call. EventBus rejects a second register of the same
        // subscriber, so a repeat showMessage needs a showContent in between.
        EventBus.getDefault().register( this );
        CopyOnWriteArrayList listeners = ClipHistoryManager.getInstance().listeners;
        if ( listeners != null )
        {
            listeners.add( clipboardListener );
        }

        if ( !KeyboardUtils.isModuleActive( BoardType.FLOAT_CLIPBOARD_CLEAR ) )
        {
            KeyboardUtils.dispatchIntent( BoardType.FLOAT_CLIPBOARD_CLEAR , null );
        }
    }
    
    /**
     * Null until createView runs; ClipboardRefreshListener also reads it through its popup field.
     */
    public WeakReference<ClipboardPanelHolder> holder;
    
    /**
     * MAIN thread mode makes EventBus deliver this on the Android main thread, so the adapter and
     * views are touched on the UI thread.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onMessageEvent( EventMessage event )
    {
        if ( event == null )
        {
            return;
        }
        
        // Only events of type 38 are acted on; all others are ignored.
        if ( event.type == 38 )
        {
            Reference reference = holder;
            if ( reference != null && reference.get() != null )
            {
                ClipboardPanelHolder temporary = holder.get();
                
                // Both lists must be cleared: the holder's items are a separate copy, so emptying
                // the manager alone would leave the shown list unchanged. Each side is skipped if
                // it is already empty, and the manager clear is saved with saveHistory(false).
                ClipHistoryManager manager = temporary.clipboardManager;
                if ( manager != null )
                {
                    List history = manager.items;
                    if ( history != null && !history.isEmpty() )
                    {
                        manager.items.clear();
                        manager.saveHistory( false );
                    }
                }
                ArrayList items = temporary.items;
                if ( items != null && !items.isEmpty() )
                {
                    temporary.items.clear();
                    RecyclerView.Adapter adapter = temporary.adapter;
                    if ( adapter != null )
                    {
                        adapter.notifyDataSetChanged();
                    }
                }
                temporary.updateEmptyView();
            }
        }
    }
}
