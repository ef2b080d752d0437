/*
 * Handles each page of the for-you theme request. Every callback first returns early if the
 * fragment's activity is gone or finishing, or the fragment is detached or not added. Errors show
 * a message in the empty layout. A successful response either shows an empty message on page 1,
 * ends paging on later pages, or appends new thumbs to the adapter and advances the page.
 */
package app.sound.foryou

import android.text.TextUtils
import app.ContextHolder
import app.analytics2.ThemeManager
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.ui.store.foryou.model.ForyouThumb
import com.bralerix.utils.app.PackageUtils
import retrofit2.Response
import java.io.IOException

class ForyouRequestCallback(
    val fragment: ForyouFragment
) : RequestManager.RequestCallback<ResultData<ThemeList>>() {

    override fun onError(error: RequestManager.Error, msg: String) {
        if (fragment.activity == null) return
        val activity = fragment.activity
        // This guard repeats in each callback so no view or string is used once the fragment can
        // no longer show it.
        if ((activity != null && activity.isFinishing) || fragment.isDetached || !fragment.isAdded) return
        ForyouFragment.showEmptyMessage(fragment, msg)
    }

    override fun onNetworkError(e: IOException) {
        if (fragment.activity == null) return
        val activity = fragment.activity
        if ((activity != null && activity.isFinishing) || fragment.isDetached || !fragment.isAdded) return
        val msg = fragment.getString(R.string.server_error_text)
        ForyouFragment.showEmptyMessage(fragment, msg)
    }

    override fun onServerError(res: Response<ResultData<ThemeList>>) {
        if (fragment.activity == null) return
        val activity = fragment.activity
        if ((activity != null && activity.isFinishing) || fragment.isDetached || !fragment.isAdded) return
        ForyouFragment.showEmptyMessage(fragment, "Server Error!")
    }

    override fun onSuccess(result: Response<ResultData<ThemeList>>, data: ResultData<ThemeList>?) {
        if (fragment.activity == null) return
        val activity = fragment.activity
        if ((activity != null && activity.isFinishing) || fragment.isDetached || !fragment.isAdded) return

        // A null result, null data, or a null or empty theme list all count as having no more
        // data.
        val resultData = data as ResultData<ThemeList>?
        if (resultData == null || resultData.data == null || resultData.data.themeList.isNullOrEmpty()) {
            // On page 1 nothing has been loaded yet, so the empty layout shows the message. On
            // later pages the footer and loading state are cleared and the scroll listener is
            // removed, so no further page is requested.
            if (fragment.page == 1) {
                val msg = fragment.getString(R.string.empty_data)
                ForyouFragment.showEmptyMessage(fragment, msg)
            } else {
                fragment.adapter?.let {
                    it.loading = false
                    it.hasFooter = false
                    it.notifyDataSetChanged()
                }
                fragment.adapter?.let {
                    if (it.loading) {
                        it.loading = false
                        it.notifyItemChanged(it.itemCount - 1)
                    }
                }
                fragment.scrollListener?.let { listener ->
                    fragment.recyclerView?.removeOnScrollListener(listener)
                }
            }
            return
        }

        // The page advances only on a non-empty response, so after an error the next scroll asks
        // for the same page again.
        fragment.adapter?.hasFooter = true
        fragment.page = fragment.page + 1

        // Theme list parsing
        val tmpData = result.body()
        val themeList = tmpData?.data
        if (fragment.isDetached || !fragment.isAdded) return
        if (themeList == null) return

        val resultList = themeList.themeList

        val emptyLayout = fragment.emptyLayout
        if (emptyLayout != null) {
            emptyLayout.showContent(true)
            emptyLayout.setLoadingVisible(false)
            emptyLayout.setEmptyVisible(false)
        }

        // Skip installed or already known themes and build thumb list
        val dataList = ArrayList<ForyouThumb>()
        var path: String
        var dataListSize = 0
        // Themes whose package is installed, or that ThemeManager.BelteTra already has, are
        // skipped; for example, three returned themes with one installed yield two thumbs.
        for (theme in resultList) {
            if (PackageUtils.isAppInstalled(ContextHolder.getInstance().getContext(), theme.pkg_name)) continue
            if (!ThemeManager.BelteTra.instance.hasTheme(theme.pkg_name)) {
                path = theme.icon
                // A non-empty compressed preview replaces the icon as the image path.
                if (!TextUtils.isEmpty(theme.previewCompress)) {
                    path = theme.previewCompress
                }
                dataList.add(
                    ForyouThumb(path, "GET", theme.pkg_name, theme.download_url, theme.key, theme.name)
                )
            }
        }

        // New thumbs go after the existing items, so 10 items plus 4 new ones notify 4 insertions
        // starting at position 10.
        fragment.adapter?.let { adapter ->
            val count = adapter.items.size
            dataListSize = dataList.size
            adapter.items.addAll(dataList)
            adapter.notifyItemRangeInserted(count, dataListSize)
        }

        // Clears the loading state set by the scroll listener and refreshes the last row.
        fragment.adapter?.let {
            if (it.loading) {
                it.loading = false
                it.notifyItemChanged(it.itemCount - 1)
            }
        }
    }
}
