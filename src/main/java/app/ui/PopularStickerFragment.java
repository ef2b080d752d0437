/*
 * Shows the store's popular sticker groups in a paged list, with a floating button that opens
 * sticker creation. Once the activity exists, a StickerLoadTask runs with this fragment as its
 * callback. onLoaded hands the groups to StickerManager and the adapter, then onRetry requests a
 * page of 20; PopularLoadCallback appends the response and updates page. The adapter survives view
 * recreation while page is reset, and add, remove and result events keep each row's added state
 * current.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.StickerManager;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.util.List;

import retrofit2.Call;

public class PopularStickerFragment extends BaseStickerFragment implements AutoMoreRecyclerView.OnLoadMoreListener, StickerManager.ListCallback {
    /**
     * Created only when null, so groups already loaded are kept if the view is rebuilt.
     */
    public StickerPopularAdapter adapter;
    public StickerManager.StickerLoadTask loadTask;
    /**
     * Next page to request. PopularLoadCallback sets it to the server's pageNum, which may be -1.
     */
    public int page = 0;
    /**
     * Read from the "hid_floating_button" argument; when true, the create button is hidden.
     */
    public boolean hideFab;

    public FloatingActionButton fab;

    @Override
    public String getTrackName() {
        Bundle args = getArguments();
        if (args != null) {
            // The arguments may override the tracking name under "page_name"; otherwise the
            // default name is returned.
            return args.getString("page_name", "sticker2_store_trending");
        }
        return "sticker2_store_trending";
    }

    @Override
    public void onSuccess(StickerGroup group) {
        super.onSuccess(group);
        adapter.lockGroup(group);
        broadcastStickerAdded(group);
    }

    @Override
    public void onStickerAdded(StickerGroup group) {
        adapter.lockGroup(group);
    }

    @Override
    public void onVisibleToUser() {
        if (adapter != null && ultimateRecyclerView != null) {
            // getGlobalVisibleRect is true only when some part of the list is on screen, so a
            // hidden list skips the rebind.
            if (ultimateRecyclerView.getGlobalVisibleRect(new Rect())) {
                adapter.notifyDataSetChanged();
            }
        }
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
        // Page -1 becomes 0, and a page 0 request makes the callback clear the adapter first. So
        // after the server returns -1, onRetry reloads the list from the start.
        int targetPage = page == -1 ? 0 : page;
        ultimateRecyclerView.startLoading();
        Call<ResultData<Stickers>> call = RequestManager.getInstance().getApi().getStickers(targetPage, 20);
        call.enqueue(new PopularLoadCallback(this, targetPage));
        addCall(call);
    }

    @Override
    public void retry() {
        // Unlike onRetry, this sends page exactly as stored, including -1.
        int targetPage = page;
        ultimateRecyclerView.startLoading();
        Call<ResultData<Stickers>> call = RequestManager.getInstance().getApi().getStickers(targetPage, 20);
        call.enqueue(new PopularLoadCallback(this, targetPage));
        addCall(call);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any earlier load is cancelled before a new one starts. The loading state shows at once,
        // while the local groups and then the first page arrive.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.StickerLoadTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ultimateRecyclerView.startLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this request and result code pair, and ignores a missing "group" extra.
        if (requestCode == 12288 && resultCode == 32768) {
            StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.lockGroup(group);
                GroupSelectRunnable r = new GroupSelectRunnable(this, group);
                if (handler != null) {
                    // The broadcast is deferred 300 ms and skipped when the base handler is
                    // absent.
                    handler.postDelayed(r, 300);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_popular_fragment_layout, container, false);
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
        if (adapter == null) {
            adapter = new StickerPopularAdapter(getContext(), this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(manager);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);

        AutoMoreRecyclerView recyclerView = ultimateRecyclerView.getmRecyclerView();
        if (recyclerView != null) {
            // Converts 10 dp to pixels, rounded to the nearest pixel. At density 2.75, 27.5 + 0.5
            // gives 28 px of top padding.
            int padding = (int) (getResources().getDisplayMetrics().density * 10 + 0.5f);

            ultimateRecyclerView.getmRecyclerView().setPadding(0, padding, 0, 0);
        }

        // Each new view restarts paging at page 0. The first response then clears the kept adapter
        // before adding groups.
        page = 0;
        setBottomPadding(0);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new CreateStickerClickListener(this));

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, hideFab keeps its current value, which starts as false.
            hideFab = arguments.getBoolean("hid_floating_button", false);
        }
        fab.setVisibility(hideFab ? View.GONE : View.VISIBLE);
    }
}
