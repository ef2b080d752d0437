/*
 * Handles the response to one page request from TrendingStickerFragment. It appends the returned
 * groups to the adapter and stores the server's page number back on the fragment. Error, failure
 * and empty outcomes go to the fragment's error and empty-state displays.
 */
package app.ui;

import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.io.IOException;

import retrofit2.Response;

public final class TrendingLoadCallback extends RequestManager.RequestCallback {
    public final TrendingStickerFragment fragment;
    public final int page;

    public TrendingLoadCallback(TrendingStickerFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(Response response, Object data) {
        ResultData<Stickers> result = (ResultData<Stickers>) data;
        TrendingStickerFragment f = this.fragment;
        // Paging ends on an empty page, a pageNum of -1, or a pageNum equal to the requested page.
        // Unlike the popular callback, no padding or more-items flag changes here.
        if (result.data.stickers.size() == 0 || result.data.pageNum == -1 || result.data.pageNum == this.page) {
            f.ultimateRecyclerView.disableLoadMore();
        }
        // A page 0 request replaces the adapter's groups rather than adding to them.
        if (this.page == 0) {
            f.adapter.clearGroups();
        }
        f.adapter.addGroups(result.data.stickers);
        final int
                itemCount = result.data.stickers.size();
        this.fragment.page = result.data.pageNum;
        // Announces the last itemCount positions as new. With 40 groups after adding 20, positions
        // 20 to 39 are announced.
        f.adapter.notifyItemRangeInserted(f.adapter.groups.size() - itemCount, itemCount);
    }

    @Override
    public void onError(RequestManager.Error error, String message) {
        this.fragment.showError(message);
    }

    @Override
    public void onNetworkError(IOException e) {
        this.fragment.showError(e.getMessage());
    }

    @Override
    public void onServerError(Response raw) {
        this.fragment.showError("Server Error!");
    }

    @Override
    public void onFailure(Throwable t) {
        this.fragment.showError(t.getMessage());
    }

    @Override
    public void onEmpty() {
        this.fragment.showEmptyState();
    }
}
