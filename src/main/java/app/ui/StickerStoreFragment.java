/*
 * Shows the saved sticker groups as a reorderable list in which groups whose key is not in
 * StickerManager.sValidKeys can be deleted. loadGroups runs LoadGroupsTask on a shared executor to
 * read groups from disk and fill StickerAdapter. Drags routed through SwipeCallback reorder the
 * adapter's list. Reorders and deletions both push the list to StickerManager and write a copy to
 * disk through SaveGroupsTask. The adapter's groups list is shared by all these paths and guarded
 * by its lock. Deletions also notify the sibling pager pages and send a local broadcast, while
 * saves schedule a delayed position broadcast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.StickerManager;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.utils.app.BitmapUtils;
import com.bralerix.utils.app.PreferenceUtils2;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.manager.AdCoverManager;
import analytics.StatsLogger;
import app.ContextHolder;
import app.common.click.ActionCallback;
import app.misc.AsyncTaskExecutor;
import theme.animation.MineNa;
import ui.helpers.RoundedCornersTransform;

public class StickerStoreFragment
        extends BaseStickerFragment
        implements ContentCallback {

    /**
     * Created in onViewCreated. onRetry and onVisibilityChanged check it for null, but saveGroups
     * and LoadGroupsTask.onPostExecute use it directly.
     */
    public StickerAdapter adapter;
    public ViewGroup adContainer;

    /**
     * Main-thread handler that schedules positionUpdater after saves.
     */
    public final Handler handler2 = new Handler();

    /**
     * The current load. A new load or onDestroy cancels it, so its onPostExecute does not run.
     */
    public LoadGroupsTask loadGroupsTask;

    /**
     * The current disk write; each new save cancels the previous task before starting its own.
     */
    public SaveGroupsTask saveGroupsTask;

    public TabSelectionListener callback = null;
    /**
     * Mirrors setUserVisibleHint; LoadGroupsTask checks it before refreshing the activity menu.
     */
    public boolean visibleToUser = false;
    /**
     * Set by onVisibilityChanged. Rows show the delete icon only while it is true.
     */
    public boolean editable = true;
    /**
     * Millisecond timestamp of the last daily group count, read from preferences in
     * onActivityCreated.
     */
    public long lastSyncTime;
    public final PositionUpdateRunnable positionUpdater = new PositionUpdateRunnable();

    /**
     * Inserts the new group at the top under the adapter lock, notifies after leaving the lock,
     * then scrolls to show it.
     */
    @Override
    public final void onStickerAdded(Sticker2.StickerGroup group) {
        StickerAdapter stickerAdapter = adapter;
        synchronized (stickerAdapter.lock) {
            stickerAdapter.groups.add(0, group);
        }
        stickerAdapter.notifyItemInserted(0);

        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }


    @Override
    public final void onRetry() {
        // The list is cleared first because LoadGroupsTask.onPostExecute appends to it; without
        // this, a reload would duplicate every group.
        if (adapter != null) {
            StickerAdapter stickerAdapter = adapter;
            synchronized (stickerAdapter.lock) {
                stickerAdapter.groups.clear();
            }
            stickerAdapter.notifyDataSetChanged();
        }
        loadGroups();
    }

    /**
     * Returns early until the recycler view exists. Otherwise it shows the loading view, cancels
     * any running load and starts a fresh LoadGroupsTask on the shared executor.
     */
    public final void loadGroups() {
        if (ultimateRecyclerView == null) {
            return;
        }
        ultimateRecyclerView.showLoadingView();

        if (loadGroupsTask != null) {
            loadGroupsTask.cancel(true);
        }

        // Only the application context reaches the task, and only through a weak reference, so the
        // task does not keep the activity alive.
        Context appContext = getContext().getApplicationContext(); // Context can be null

        LoadGroupsTask task = new LoadGroupsTask();
        task.contextRef = new WeakReference<>(appContext);
        task.fragment = this;
        loadGroupsTask = task;
        loadGroupsTask.executeOnExecutor(AsyncTaskExecutor.executor);
    }

    /**
     * Runs after each drag move. It pushes the current list to StickerManager, copies it under the
     * lock, writes the copy in the background, then restarts a 500 ms timer for the position
     * broadcast.
     */
    public final void saveGroups() {
        if (saveGroupsTask != null) {
            saveGroupsTask.cancel(true);
        }

        // The save task receives a copy of the adapter's list taken now, so later changes do not
        // affect the write.
        ArrayList<Sticker2.StickerGroup> groups = adapter.groups;
        StickerManager.getInstance().replaceGroups(groups);
        ArrayList<Sticker2.StickerGroup> snapshot;
        synchronized (adapter.lock) {
            snapshot = new ArrayList<>(groups);
        }
        saveGroupsTask = new SaveGroupsTask(getContext().getApplicationContext(), snapshot, this);
        saveGroupsTask.executeOnExecutor(AsyncTaskExecutor.executor);

        Handler handler = handler2;
        if (handler != null) {
            PositionUpdateRunnable runnable = positionUpdater;
            // The pending runnable is removed first, so a burst of moves, e.g. three moves 100 ms
            // apart, sends one broadcast 500 ms after the last move.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
        }
    }

    @Override
    public final void onContentChanged(@NonNull TabSelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The timestamp is stored under the sticker_count key; LoadGroupsTask compares it with the
        // current time to count groups at most once a day.
        lastSyncTime = PreferenceUtils2.getLong("sticker_count");
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_management_recycler_view, container, false);
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops onPostExecute from touching this fragment after it is destroyed.
        if (loadGroupsTask != null) {
            loadGroupsTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports the pause through the callback set by onContentChanged, if one was set.
        if (this.callback != null) {
            this.callback.onTabReselected(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.callback != null) {
            this.callback.onTabSelected(this);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int sourceType = args.getInt("extra_source_type", 0);
        }
        adContainer = view.findViewById(R.id.adContainer);
        // Groups are loaded in one pass, so paging is turned off.
        ultimateRecyclerView.disableLoadMore();

        // initialize Adapter
        getTrackName();
        // The fragment is passed twice: once for removal handling and once as the host that saves
        // after moves.
        adapter = new StickerAdapter(getContext(), this, this);

        // initialize Recycler view
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(lm);
        ultimateRecyclerView.setAdapter(adapter);

        // initialize drag and drop
        StickerAdapter stickerAdapter = adapter;
        // SwipeCallback forwards long-press drags to the adapter; swiping stays off because
        // canSwipe returns false.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeCallback(stickerAdapter));
        touchHelper.attachToRecyclerView(ultimateRecyclerView.getRecyclerView());

        // load data from Disk
        onRetry();

        // bind the Ad container.
        ViewGroup adContainer = this.adContainer;
        FragmentActivity activity = requireActivity();
        // Shows the ad in its container and registers a cover listener tied to the view lifecycle.
        MineNa.INSTANCE.showIn(adContainer, activity);
        AdCoverManager.INSTANCE.addCover(getViewLifecycleOwner(), new AdCoverManager.CoverAdapter() {
            @Override
            public final void onShow() {
                StickerStoreFragment fragment = StickerStoreFragment.this;
                // The container is toggled only while the fragment is not hidden; cover events
                // leave a hidden fragment's container unchanged.
                if (fragment.adContainer != null && !fragment.isHidden()) {
                    fragment.adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onHide() {
                StickerStoreFragment fragment = StickerStoreFragment.this;
                if (fragment.adContainer != null && !fragment.isHidden()) {
                    fragment.adContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final String getTrackName() {
        // Uses the page_name argument, falling back to sticker2_store_management when the argument
        // or the bundle is missing.
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("page_name", "sticker2_store_management");
        }
        return "sticker2_store_management";
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Rebinding every row applies the new editable value to each row's delete icon.
        editable = visible;

        // trigger data refresh
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row holder. Clicking the delete icon removes the bound group unless its key is in
     * StickerManager.sValidKeys.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final AppCompatTextView titleView;
        public final AppCompatImageView deleteView;
        public final AppCompatImageView iconView;
        public final AppCompatImageView orderView;

        public StickerAdapter adapter;
        public Sticker2.StickerGroup group;

        public boolean editable;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // Title and icon ids come from the androidx.media resource package; the order and
            // delete icon ids come from the app's own resources.
            titleView = itemView.findViewById(androidx.media.R.id.title);
            iconView = itemView.findViewById(androidx.media.R.id.icon);
            orderView = itemView.findViewById(R.id.icon1);
            deleteView = itemView.findViewById(R.id.icon2);
        }

        @Override
        public final void onClick(View view) {
            // Groups whose key is in sValidKeys cannot be deleted.
            if (StickerManager.sValidKeys.contains(group.key)) {
                return;
            }

            // getAdapterPosition can be -1 while layout is pending; removeGroup ignores positions
            // outside the list.
            adapter.removeGroup(group, getAdapterPosition());
        }
    }

    /**
     * Adapter over the groups list that also receives drag and swipe actions through
     * ActionCallback and delete clicks from its row holders.
     */
    public final class StickerAdapter
            extends AutoMoreRecyclerView.LoadMoreAdapter<RecyclerView.ViewHolder>
            implements ActionCallback {

        /**
         * Guards structural changes to groups and the copies taken for saving.
         */
        public final Object lock = new Object();
        public final StickerStoreFragment fragment;
        /**
         * Backing list in display order. It is passed to StickerManager.replaceGroups and copied
         * for disk writes.
         */
        public final ArrayList<Sticker2.StickerGroup> groups = new ArrayList<>();
        public final StickerStoreFragment host;

        public StickerAdapter(@NonNull Context context, StickerStoreFragment fragment, StickerStoreFragment host) {
            this.fragment = fragment;
            this.host = host;

            int iconColor = ContextCompat.getColor(context, R.color.text_color_secondary);
            BitmapUtils.getTintedDrawable(context,
                    R.drawable.keyboard_sticker_default, iconColor);
        }

        @Override
        public final boolean canMove(int fromIndex, int toIndex) {
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", "onItemMove");
            }

            synchronized (this.lock) {
                Sticker2.StickerGroup group = this.groups.get(fromIndex);
                if (fromIndex < toIndex) {
                    this.groups.remove(fromIndex);
                    this.groups.add(toIndex, group);
                } else {
                    this.groups.add(toIndex, group);
                    this.groups.remove(fromIndex + 1);
                }

                notifyItemMoved(fromIndex, toIndex);
                if (this.host != null) {
                    // saveGroups takes the same lock again; Java monitors are reentrant, so this
                    // does not block.
                    this.host.saveGroups();
                }
            }
            // Reports true whatever the indices.
            return true;
        }

        @Override
        public final boolean canDrag() {
            return true;
        }

        @Override
        public final boolean canSwipe() {
            return false;
        }

        @Override
        public final void setSelectedIndex(int position) {
            synchronized (this.lock) {
                if (position < 0 || position >= this.groups.size()) {
                    return;
                }

                Sticker2.StickerGroup group = this.groups.get(position);
                if (StickerManager.sValidKeys.contains(group.key)) {
                    this.notifyDataSetChanged();
                } else {
                    // removeGroup re-enters the same lock, which Java allows.
                    this.removeGroup(group, position);
                }
            }
        }

        @Override
        public final int getDataItemCount() {
            return this.groups.size();
        }

        @Override
        public final int getDataItemViewType(int position) {
            // All data rows share one view type, so onCreateDataViewHolder ignores viewType.
            return 285212672;
        }

        @Override
        public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder viewHolder = (GroupViewHolder) holder;
                viewHolder.editable = StickerStoreFragment.this.editable;
                Sticker2.StickerGroup group = this.groups.get(position);

                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", "viewHolder.bind");
                }

                viewHolder.adapter = this;
                viewHolder.group = group;

                viewHolder.titleView.setText(group.name);

                // The delete icon shows only for removable groups while editable; otherwise it is
                // hidden.
                if (!StickerManager.sValidKeys.contains(group.key)) {
                    if (viewHolder.editable) {
                        viewHolder.deleteView.setVisibility(View.VISIBLE);
                        viewHolder.deleteView.setImageResource(R.drawable.menu_mine_delete);
                    } else {
                        viewHolder.deleteView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.deleteView.setVisibility(View.GONE);
                }


                AppCompatImageView orderView = viewHolder.orderView;
                orderView.setVisibility(View.VISIBLE);
                orderView.setImageResource(R.drawable.menu_mine_order);
                // The holder handles delete clicks itself, using the group and adapter set above.
                viewHolder.deleteView.setOnClickListener(viewHolder);

                AppCompatImageView iconView = viewHolder.iconView;
                // Glide loads the group icon with a color placeholder for both loading and error,
                // crops it to fill the view and rounds its corners with a radius scaled from 4.
                RequestBuilder<Drawable> glide = Glide.with(iconView.getContext())
                        .load(group.icon)
                        .apply(new RequestOptions()
                                .placeholder(R.color.sticker_image_place_holder)
                                .error(R.color.sticker_image_place_holder)
                                .fitCenter()
                                .transform(new CenterCrop(), new RoundedCornersTransform(
                                        com.mbridge.msdk.video.bt.a.d.getScaledSize(4.0F)))
                        );
                DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
                // Cross-fades from the placeholder to the loaded image.
                glide.transition(DrawableTransitionOptions.with(builder.build()))
                        .into(iconView);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateDataViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_view_sticker2_management, parent, false);
            return new GroupViewHolder(view);
        }

        /**
         * Removes the group at position, then saves and announces the change. It pushes the list
         * to StickerManager, writes a copy taken under the lock, passes the group to the three
         * pager pages and sends a sticker_removed local broadcast. A position outside the list
         * returns before anything is notified.
         */
        public final void removeGroup(Sticker2.StickerGroup group, int position) {
            synchronized (this.lock) {
                if (position < 0 || position >= this.groups.size()) {
                    return;
                }

                this.groups.remove(position);
            }
            // Notified after leaving the lock, so the RecyclerView sees the list already
            // shortened.
            notifyItemRemoved(position);

            StickerStoreFragment fragment = this.fragment;
            if (fragment != null) {
                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", "onRemove group item");
                }
                // The same save sequence as saveGroups, but without the delayed position
                // broadcast.
                if (fragment.saveGroupsTask != null) {
                    fragment.saveGroupsTask.cancel(true);
                }
                ArrayList<Sticker2.StickerGroup> groups = fragment.adapter.groups;
                StickerManager.getInstance().replaceGroups(groups);
                ArrayList<Sticker2.StickerGroup> snapshot;
                synchronized (fragment.adapter.lock) {
                    snapshot = new ArrayList<>(groups);
                }
                fragment.saveGroupsTask = new SaveGroupsTask(fragment.getContext().getApplicationContext(), snapshot, fragment);
                fragment.saveGroupsTask.executeOnExecutor(AsyncTaskExecutor.executor);

                // update category tabs
                if (fragment.getActivity() instanceof Sticker2StoreActivity) {
                    Sticker2StoreActivity activity = (Sticker2StoreActivity) fragment.getActivity();
                    // Looks up pages 0 to 2 by a tag built from the pager's container id and the
                    // page index, and passes the removed group to each page that is a
                    // BaseStickerFragment.
                    for (int i = 0; i < 3; i++) {
                        Sticker2StoreActivity.TabPagerAdapter adapter = activity.pagerAdapter;
                        String tag = "android:switcher:" + adapter.containerId + ":" + (long) i;
                        Fragment item = adapter.fragmentManager.findFragmentByTag(tag);
                        if (item instanceof BaseStickerFragment) {
                            ((BaseStickerFragment) item).onStickerRemoved(group);
                        }
                    }
                } else if (fragment.getActivity() instanceof Sticker2StoreOptimizedActivity) {
                    Sticker2StoreOptimizedActivity activity = (Sticker2StoreOptimizedActivity) fragment.getActivity();
                    for (int i = 0; i < 3; i++) {
                        Sticker2StoreOptimizedActivity.TabPagerAdapter adapter = activity.pagerAdapter;
                        String tag = "android:switcher:" + adapter.containerId + ":" + (long) i;
                        Fragment item = adapter.fragmentManager.findFragmentByTag(tag);
                        if (item instanceof BaseStickerFragment) {
                            ((BaseStickerFragment) item).onStickerRemoved(group);
                        }
                    }
                }

                // Create Broadcast
                Intent intent = new Intent();
                intent.setAction("com.ikeyboard.theme.silver.pink.minny.sticker_removed");
                LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Adapts ItemTouchHelper events to an ActionCallback: enabling drag and swipe, moves and
     * swipes are all delegated to the listener.
     */
    public static final class SwipeCallback extends ItemTouchHelper.Callback {
        public final ActionCallback listener;

        public SwipeCallback(ActionCallback listener) {
            this.listener = listener;
        }

        @Override
        public final boolean isLongPressDragEnabled() {
            return this.listener.canDrag();
        }

        @Override
        public final boolean isItemViewSwipeEnabled() {
            return this.listener.canSwipe();
        }

        @Override
        public final float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // A dragged row must cover 75% of another row before the two swap.
            return 0.75f;
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Clears the highlight set in onSelectedChanged when the drag ends.
            viewHolder.itemView.setSelected(false);
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag flags 3 allow up and down; swipe flags 48 allow start and end, though swiping
            // works only when canSwipe returns true.
            return makeMovementFlags(3, 48);
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            this.listener.setSelectedIndex(viewHolder.getAdapterPosition());
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder) {
            int fromIndex = fromViewHolder.getAdapterPosition();
            int toIndex = toViewHolder.getAdapterPosition();
            this.listener.canMove(fromIndex, toIndex);
            // Returns true whatever canMove reports, so ItemTouchHelper always treats the move as
            // done.
            return true;
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // A non-zero state means a drag or swipe has started; the row is marked selected to
            // highlight it.
            if (viewHolder != null && actionState != 0) {
                viewHolder.itemView.setSelected(true);
            }
        }
    }

    /**
     * Reads saved groups in the background and fills the adapter on the main thread; an empty
     * result shows the error view with a retry button.
     */
    public static final class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {

        public WeakReference<Context> contextRef;
        public StickerStoreFragment fragment;

        @Override
        public final List<Sticker2.StickerGroup> doInBackground(Void... params) {
            // A missing reference and a cleared context both give an empty list, which
            // onPostExecute treats as a failed load.
            if (this.contextRef == null) {
                return new ArrayList<>();
            }

            Context context = this.contextRef.get();
            List<Sticker2.StickerGroup> result = new ArrayList<>();

            if (context == null) {
                return result;
            }

            // load all saved groups
            List<Sticker2.StickerGroup> loadGroups = StickerManager.getInstance().loadAll(context);

            // Runs only when nothing was loaded, so the inner key check finds no match and every
            // default group is collected. For example, two defaults and no saved groups give those
            // two, which are saved and returned.
            if (loadGroups.isEmpty()) {
                // append the default groups missing from the loaded ones
                List<Sticker2.StickerGroup> defaultGroups = StickerManager.loadDefaultGroups();
                ArrayList<Sticker2.StickerGroup> appendGroups = new ArrayList<>();
                for (int i = 0; i < defaultGroups.size(); i++) {
                    boolean hasData = false;
                    for (int j = 0; j < loadGroups.size(); j++) {
                        if (defaultGroups.get(i).key.equals(loadGroups.get(j).key)) {
                            hasData = true;
                            break;
                        }
                    }
                    if (!hasData) {
                        appendGroups.add(defaultGroups.get(i));
                    }
                }
                if (appendGroups.size() > 0) {
                    // Any loaded groups follow the appended defaults.
                    appendGroups.addAll(loadGroups);
                    StickerManager.getInstance().saveGroups(context, appendGroups);
                    return appendGroups;
                }
            }

            return loadGroups;
        }

        @Override
        public final void onPostExecute(List<Sticker2.StickerGroup> result) {
            super.onPostExecute(result);
            StickerStoreFragment fragment = this.fragment;
            if (fragment != null) {
                // isEmpty is true when the result holds at least one group.
                boolean isEmpty = result.size() > 0;

                if (isEmpty) {
                    // replace buffer and render
                    StickerManager.getInstance().replaceGroups(result);
                    StickerAdapter stickerAdapter = fragment.adapter;
                    synchronized (stickerAdapter.lock) {
                        stickerAdapter.groups.addAll(result);
                    }

                    stickerAdapter.notifyDataSetChanged();

                    long currentTimestamp = System.currentTimeMillis();
                    long timeDiff = currentTimestamp - fragment.lastSyncTime;
                    // 86400000 ms is 24 hours. At most once a day the time is stored and the
                    // groups outside sValidKeys are counted; 5 groups with 2 protected keys give a
                    // count of 3.
                    if (timeDiff > 86400000) {
                        PreferenceUtils2.putLong("sticker_count", System.currentTimeMillis());

                        String category = StatsLogger.CATEGORY;
                        StatsLogger.EventExtra map = new StatsLogger.EventExtra();

                        int count = 0;
                        if (result != null && !result.isEmpty()) {
                            for (Sticker2.StickerGroup group : result) {
                                if (!StickerManager.sValidKeys.contains(group.key)) {
                                    count++;
                                }
                            }
                        }
                        map.put("count", String.valueOf(count));
                    }


                    // In MyDownloadsActivity, the options menu is rebuilt while the list is not
                    // editable and the page is visible to the user.
                    if (fragment.getActivity() != null
                            && fragment.getActivity() instanceof MyDownloadsActivity
                            && !fragment.editable
                            && fragment.visibleToUser) {
                        MyDownloadsActivity activity = (MyDownloadsActivity) fragment.getActivity();
                        activity.invalidateOptionsMenu();
                    }
                    return;
                }

                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", "load failed");
                }
                // Reached only for an empty result; the retry button reloads through
                // RetryClickListener.
                fragment.ultimateRecyclerView.showErrorView(fragment.getString(R.string.server_error_text), new RetryClickListener(fragment));
            }
        }
    }

    /**
     * Writes a copy of the groups to disk in the background and logs the result and the time
     * taken.
     */
    public static final class SaveGroupsTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<Context> contextRef;
        public final ArrayList<Sticker2.StickerGroup> groups;
        public final StickerStoreFragment fragment;

        public SaveGroupsTask(@NonNull Context context, ArrayList<Sticker2.StickerGroup> groups, StickerStoreFragment fragment) {
            this.contextRef = new WeakReference<>(context);
            this.groups = groups;
            this.fragment = fragment;
        }

        @Override
        public final Boolean doInBackground(Void... params) {
            // elapsedRealtime is monotonic, so the measured cost is not affected by wall-clock
            // changes.
            long begin = SystemClock.elapsedRealtime();
            boolean success = false;

            if (this.contextRef != null) {
                Context context = this.contextRef.get();
                if (context != null) {
                    // A cleared context leaves success false, and nothing is written.
                    success = StickerManager.getInstance().writeAll(context, this.groups);
                }
            }

            long cost = SystemClock.elapsedRealtime() - begin;

            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", String.format("Save sticker2 group to disk, result[%1$s], cost[%2$s]", success, cost));
            }

            return success;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (this.fragment != null) {
                boolean success = result;

                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", "save sticker groups afterExecuted " + success);
                }
            }
        }
    }
}
