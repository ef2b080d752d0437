/*
 * Shows the trending sticker groups in a paged list backed by the base StickerStoreAdapter. A
 * StickerLoadTask started once the activity exists feeds onLoaded, which hands the groups to
 * StickerManager and the adapter and then requests a page of 20. TrendingLoadCallback appends the
 * response and updates page. Add, remove and returned-result events keep the adapter's added state
 * current.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.manager.StickerManager;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.util.List;

import retrofit2.Call;

public class TrendingStickerFragment extends BaseStickerFragment implements AutoMoreRecyclerView.OnLoadMoreListener, StickerManager.ListCallback {
    public StickerStoreAdapter adapter;
    public StickerManager.StickerLoadTask loadTask;
    public int page = 0;

    @Override
    public String getTrackName() {
        // Always the same name; the arguments are never consulted.
        return "sticker2_store_trending";
    }

    @Override
    public void onSuccess(StickerGroup group) {
        super.onSuccess(group);
        this.adapter.lockGroup(group);
        broadcastStickerAdded(group);
    }

    @Override
    public void onVisibleToUser() {
    }

    @Override
    public void onStickerAdded(StickerGroup group) {
        this.adapter.lockGroup(group);
    }

    @Override
    public void onStickerRemoved(StickerGroup group) {
        this.adapter.unlock(group);
    }

    @Override
    public void onLoaded(List data) {
        StickerManager.getInstance().replaceGroups(data);
        this.adapter.setLockedGroups(data);
        onRetry();
    }

    @Override
    public void onRetry() {
        // Page -1 becomes 0, which makes the callback clear and reload the list. retry below sends
        // page as stored.
        int targetPage = page == -1 ? 0 : page;
        ultimateRecyclerView.startLoading();
        Call<ResultData<Stickers>> call = RequestManager.getInstance().getApi().getStickers(targetPage, 20);
        call.enqueue(new TrendingLoadCallback(this, targetPage));
        addCall(call);
    }

    @Override
    public void retry() {
        int targetPage = page;
        ultimateRecyclerView.startLoading();
        Call<ResultData<Stickers>> call = RequestManager.getInstance().getApi().getStickers(targetPage, 20);
        call.enqueue(new TrendingLoadCallback(this, targetPage));
        addCall(call);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.StickerLoadTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Shows the loading state right away, while the local load and then the page request run.
        ultimateRecyclerView.startLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned group is locked and broadcast immediately, without the delayed runnable the
        // other store fragments use.
        if (requestCode == 12288 && resultCode == 32768) {
            StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.lockGroup(group);
                broadcastStickerAdded(group);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made with each view, and page returns to 0 so paging restarts.
        adapter = new StickerStoreAdapter(getContext(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(manager);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        page = 0;
    }
}
