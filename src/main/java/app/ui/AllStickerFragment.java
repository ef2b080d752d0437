/*
 * Shows a paged list of sticker groups filtered by the keyboard's current language, and keeps each
 * row's added state in step with the user's collection. On start, a StickerLoadTask runs in the
 * background with this fragment as its callback. onLoaded passes the result to StickerManager and
 * the adapter, then onRetry requests a page from the network, so the page request always follows
 * the local load. Add and remove events, results from another screen and EventBus messages then
 * update the same adapter. page holds the page number the request path has reached.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.StickerManager;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.MoreScrollListener;
import com.bralerix.widget.WrapLinearLayoutManager;

import app.event.EventMessage;
import app.subtype.SubtypeSwitcher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AllStickerFragment extends BaseStickerFragment implements StickerManager.ListCallback, AutoMoreRecyclerView.OnLoadMoreListener {
    /**
     * Recreated in each onViewCreated, so rows from an earlier view are never carried over.
     */
    public StickerPopularAdapter adapter;
    /**
     * Kept so onStart and onDestroy can cancel a load that is still running before starting
     * another or leaving.
     */
    public StickerManager.StickerLoadTask loadTask;

    /**
     * Zero before anything is loaded. onRetry raises any value below 1 to 1, and onMessageEvent
     * does nothing while page is 1.
     */
    public int page = 0;

    @Override
    public String getTrackName() {
        // The arguments may override the tracking name under "page_name". With no arguments, or no
        // such key, the default name is returned.
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("page_name", "sticker2_store_all");
        }
        return "sticker2_store_all";
    }

    @Override
    public void onSuccess(StickerGroup group) {
        // Base handling runs first; then the adapter locks the group and the addition is broadcast
        // to other listeners.
        super.onSuccess(group);
        adapter.lockGroup(group);
        broadcastStickerAdded(group);
    }

    @Override
    public void onStickerAdded(StickerGroup group) {
        adapter.lockGroup(group);
    }

    @Override
    public void onStickerRemoved(StickerGroup group) {
        adapter.unlock(group);
    }

    /**
     * Takes the groups the load task produced. StickerManager receives them as its full set and
     * the adapter as its locked set, and only then is the network page requested.
     */
    @Override
    public void onLoaded(List data) {
        StickerManager.getInstance().replaceGroups(data);
        adapter.setLockedGroups(data);
        onRetry();
    }

    @Override
    public void onRetry() {
        // Math.max maps both 0 and -1 to page 1, while page 3 stays 3. Each request asks for 20
        // groups in the language code of the keyboard's current locale.
        int targetPage = Math.max(page, 1);
        ultimateRecyclerView.startLoading();
        Call<ResultData<Stickers>> call = RequestManager.getInstance().getApi().getStickersByLanguage(targetPage, 20, SubtypeSwitcher.INSTANCE.getLocale().getLanguage());
        call.enqueue(new StickerListCallback(this, targetPage));
        addCall(call);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this request and result code pair. The returned group comes as the "group"
        // parcelable extra and is ignored when it is absent.
        if (requestCode == 12288 && resultCode == 32768) {
            StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.lockGroup(group);
                // The broadcast is deferred 300 ms through the base handler, and is skipped
                // entirely when no handler exists.
                GroupSelectRunnable r = new GroupSelectRunnable(this, group);
                if (handler != null) {
                    handler.postDelayed(r, 300);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus stops delivering events to this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_all_fragment_list_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) also allows the running background work to be interrupted.
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Delivered on the main thread. Returns early unless the activity is live, the fragment is
        // attached, the event type is 45, page is not 1, the list exists and
        // AppConstants.isSupported accepts the activity.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || event.type != 45 || page == 1 || ultimateRecyclerView == null ||
                !AppConstants.isSupported(getActivity())) {
            return;
        }
        // replace the load-more scroll listener with a fresh one
        AutoMoreRecyclerView recyclerView = ultimateRecyclerView.mRecyclerView;
        // Removing the old listener first leaves one load-more listener on the list. The new one
        // is stored back in moreScrollListener so the next event can remove it in turn.
        MoreScrollListener oldListener = recyclerView.moreScrollListener;
        if (oldListener != null) {
            recyclerView.removeOnScrollListener(oldListener);
        }
        recyclerView.addOnScrollListener(recyclerView.moreScrollListener = new MoreScrollListener(recyclerView));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume makes each row's button re-read the adapter's locked keys, which
        // picks up groups added or removed while paused. Skipped when there is no adapter or no
        // items.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per fragment, so any earlier task is cancelled before a new
        // one replaces it. THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks
        // instead of on the default serial queue.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.StickerLoadTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new StickerPopularAdapter(getContext(), this);
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getContext());
        setBottomPadding(0);
        ultimateRecyclerView.setLayoutManager(manager);
        ultimateRecyclerView.setAdapter(adapter);
        // Registers this fragment as the list's load-more listener.
        ultimateRecyclerView.setOnLoadMoreListener(this);
    }
}
