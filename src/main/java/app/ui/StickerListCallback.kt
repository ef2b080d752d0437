/*
 * Handles one sticker group page request for AllStickerFragment. On success, it updates the paging
 * state, resets the list for pageType 1, appends the groups, and notifies the inserted range. It
 * can also open the first group once. On failure, a first load shows the empty state, while a
 * later page stops load-more and shows a network or server error toast.
 */
package app.ui

import android.content.Intent
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.model.Sticker2
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.ui.Sticker2ContentActivity
import com.bralerix.ui.Sticker2StoreActivity
import com.bralerix.utils.app.AppConstants
import app.keyboard.ui.KeyboardUtils
import retrofit2.Response

class StickerListCallback(
    val host: AllStickerFragment,
    val pageType: Int,
) : RequestManager.RequestCallback<ResultData<Sticker2.Stickers>>() {
    override fun onSuccess(response: Response<ResultData<Sticker2.Stickers>>, result: ResultData<Sticker2.Stickers>) {
        // A page with fewer than 20 groups is the last one.
        if (result.data.stickers.size < 20) {
            host.ultimateRecyclerView!!.disableLoadMore()
            host.setBottomPadding(host.resources.getDimensionPixelSize(R.dimen.category_bottom_btn_height))
            // Example: a page of 12 groups disables load-more and resets page to 1. A page of 20
            // with pageNum 3 sets page to 4.
            host.page = 1
        } else {
            host.adapter.hasMore = true
            host.page = (result.data.pageNum + 1)
        }
        if (pageType == 1) {
            // For pageType 1, old groups are cleared before the new ones are added, so the first
            // page replaces the list.
            host.adapter.clearGroups()
            host.ultimateRecyclerView!!.setOnLoadMoreListener(host)
            host.setBottomPadding(0)
        }
        val groups = result.data.stickers
        host.adapter.addGroups(groups)

        val size = result.data.stickers.size
        // The range starts at the old end. Example: 20 groups added to reach 40 notify 20 items
        // from position 20.
        host.adapter.notifyItemRangeInserted(host.adapter.groups.size - size, size)

        val mActivity = host.activity
        // An empty page, or a host that is not Sticker2StoreActivity, stops here.
        if (groups.size <= 0 || mActivity !is Sticker2StoreActivity) {
            return
        }
        if (mActivity.autoOpenFirstGroup) {
            // The flag is reset before launching, so only the first successful page opens a group.
            mActivity.autoOpenFirstGroup = false
            val group = groups[0]
            // The intent passes the group and whether its key is in the adapter's locked keys.
            val contains = host.adapter.lockedKeys.contains(group.key)
            val intent = Intent(host.context!!, Sticker2ContentActivity::class.java)
            intent.putExtra("group", group)
            intent.putExtra("contains", contains)
            host.startActivityForResult(intent, 12288)
        }
    }

    override fun onError(error: RequestManager.Error, message: String) {
        // The failure handling shows the empty state only on a first load.
        onFailed()
    }

    override fun onFailed() {
        if (pageType == 1) {
            host.showEmptyState()
        } else {
            host.ultimateRecyclerView?.disableLoadMore()
            if (!AppConstants.isNetworkAvailable(host.activity)) {
                KeyboardUtils.showToastRes(R.string.error_internet)
            } else {
                KeyboardUtils.showToastRes(R.string.server_error_text)
            }
        }
    }
}
