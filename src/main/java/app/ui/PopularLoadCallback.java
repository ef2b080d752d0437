/*
 * Handles the response to one page request from PopularStickerFragment. It appends the returned
 * groups to the adapter and moves the fragment's page to the number the server reports. Error,
 * failure and empty outcomes go to the fragment's error or empty-state display.
 */
package app.ui;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.io.IOException;

import retrofit2.Response;

public final class PopularLoadCallback extends RequestManager.RequestCallback {
    public final PopularStickerFragment fragment;
    public final int page;

    public PopularLoadCallback(PopularStickerFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(Response response, Object data) {
        ResultData<Stickers> result = (ResultData<Stickers>) data;
        PopularStickerFragment f = this.fragment;
        // Paging ends on an empty page, a pageNum of -1, or a pageNum equal to the page requested;
        // for example, asking for page 2 and getting 2 back. It then adds bottom room for the
        // button; otherwise the adapter is told more may follow.
        if (result.data.stickers.size() == 0 || result.data.pageNum == -1 || result.data.pageNum == this.page) {
            f.ultimateRecyclerView.disableLoadMore();
            f.setBottomPadding(f.getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height));
        } else {
            f.adapter.hasMore = true;
        }
        // A page 0 request is a fresh start, so earlier groups are dropped before the new ones are
        // added.
        if (this.page == 0) {
            f.adapter.clearGroups();
        }
        f.adapter.addGroups(result.data.stickers);
        final int itemCount = result.data.stickers.size();
        f.page = result.data.pageNum;
        // Announces the last itemCount positions as inserted. With 20 groups before and 20 added,
        // positions 20 to 39 are announced.
        f.adapter.notifyItemRangeInserted(f.adapter.groups.size() - itemCount, itemCount);
    }

    @Override
    public void onEmpty() {
        this.fragment.showEmptyState();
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
}
