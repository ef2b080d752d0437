/*
 * Handles the theme-list request started by ThemeListFragment.loadThemes(). Network, request and
 * server errors each go to showErrorMessage with a message. A successful response is checked level
 * by level for nulls before it is used. Themes already installed, as an app or through
 * ThemeManager, are dropped. The rest become thumbnail items that replace the adapter's contents.
 */
package app.store.category

import android.text.TextUtils
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.request.RequestManager.RequestCallback
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb
import com.bralerix.utils.app.PackageUtils
import app.ContextHolder
import app.analytics2.ThemeManager
import retrofit2.Response
import java.io.IOException

class ThemeListCallback(
    private val fragment: ThemeListFragment
) : RequestCallback<ResultData<ThemeList>>() {
    override fun onNetworkError(error: IOException) {
        // getString needs an attached fragment with a context, so a result that arrives after the
        // screen is gone is ignored.
        if (fragment.activity == null || fragment.activity?.isFinishing == true
            || fragment.isDetached || !fragment.isAdded || fragment.context == null
        ) {
            return
        }
        val errorMessage = fragment.getString(R.string.server_error_text)
        ThemeListFragment.showErrorMessage(fragment, errorMessage)
    }

    /**
     * The request layer's own message is shown as is; showErrorMessage does its own attachment
     * check.
     */
    override fun onError(error: RequestManager.Error, message: String) {
        ThemeListFragment.showErrorMessage(fragment, message)
    }

    override fun onServerError(response: Response<ResultData<ThemeList>>) {
        ThemeListFragment.showErrorMessage(fragment, "Server Error!")
    }

    override fun onSuccess(response: Response<ResultData<ThemeList>>, data: ResultData<ThemeList>) {
        if (fragment.activity == null || fragment.activity?.isFinishing == true
            || fragment.isDetached || !fragment.isAdded
        ) {
            return
        }
        // Response body, its data and its themeList are each checked in turn. Any null among them
        // shows the same empty-data message and stops.
        val body = response.body() ?: run {
            val errorMessage = fragment.getString(R.string.empty_data)
            ThemeListFragment.showErrorMessage(fragment, errorMessage)
            return
        }
        val themeData = body.data
        if (themeData == null) {
            val errorMessage = fragment.getString(R.string.empty_data)
            ThemeListFragment.showErrorMessage(fragment, errorMessage)
            return
        }
        if (themeData.themeList == null) {
            val errorMessage = fragment.getString(R.string.empty_data)
            ThemeListFragment.showErrorMessage(fragment, errorMessage)
            return
        }
        // Show Data
        if (!fragment.isDetached && fragment.isAdded) {
            fragment.emptyLayout?.showContent(true)
            fragment.emptyLayout?.setEmptyVisible(false)
            fragment.emptyLayout?.setLoadingVisible(false)
            val items: MutableList<SingleCategoryThemeThumb> = ArrayList()
            run {
                var i = 0
                // count shrinks with each removal, so the loop always stays within the list's
                // current size.
                var count = themeData.themeList.size
                while (i < count) {
                    val theme = themeData.themeList[i]
                    if (PackageUtils.isAppInstalled(ContextHolder.getInstance().context, theme.pkg_name)
                        || ThemeManager.Holder.instance.isThemeInstalled(theme.pkg_name)) {
                        // Removing mutates the response's own list. i is not advanced, so the next
                        // theme, now shifted into slot i, is checked next. Example: [A installed,
                        // B, C] leaves B at 0 and C at 1.
                        themeData.themeList.removeAt(i)
                        --count
                        continue
                    }
                    val preview = theme.preview
                    val previewCompress = theme.previewCompress
                    // Prefers the compressed preview and falls back to the full one when the
                    // compressed URL is null or empty.
                    val thumbUrl = if (TextUtils.isEmpty(previewCompress)) preview else previewCompress
                    val item = SingleCategoryThemeThumb(
                        thumbUrl,
                        "GET",
                        theme.pkg_name,
                        theme.download_url,
                        theme.key,
                        theme.name,
                        (i % 2 == 0))
                    items.add(item)
                    ++i
                }
            }
            // The adapter's existing list is cleared and refilled in place, then the whole grid is
            // redrawn.
            fragment.adapter?.let {
                val adapterItems = it.items
                adapterItems.clear()
                adapterItems.addAll(items)
                it.notifyDataSetChanged()
            }
        }
    }
}
