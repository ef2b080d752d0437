/*
 * Turns the outcome of the theme list request into the fragment's UI. Every failure path ends in
 * ThemeListFragment.showMessage. A successful response goes through three null checks. It then
 * drops themes that are already installed or known to ThemeManager, builds one thumbnail item per
 * remaining theme, and swaps them into the fragment's adapter. The network and success paths
 * return early once the fragment's activity is gone or finishing.
 */
package themestore

import android.text.TextUtils
import app.analytics2.ThemeManager
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb
import com.bralerix.utils.app.PackageUtils
import retrofit2.Response
import java.io.IOException

class ThemeLoadCallback(val fragment: ThemeListFragment) : RequestManager.RequestCallback<ResultData<ThemeList>>() {

    /**
     * No attachment check is made here; showMessage still returns early if the fragment is not
     * added.
     */
    override fun onError(error: RequestManager.Error, message: String) {
        ThemeListFragment.showMessage(fragment, message)
    }

    override fun onNetworkError(throwable: IOException) {
        if (fragment.activity == null
            || fragment.activity?.isFinishing == true
            || fragment.isDetached
            || !fragment.isAdded
        ) {
            return
        }

        // getString needs an attached fragment, which the guard above ensures.
        val errorMsg = fragment.getString(R.string.server_error_text)
        ThemeListFragment.showMessage(fragment, errorMsg)
    }

    override fun onServerError(call: Response<ResultData<ThemeList>>) {
        ThemeListFragment.showMessage(fragment, "Server Error!")
    }

    override fun onSuccess(call: Response<ResultData<ThemeList>>, body: ResultData<ThemeList>?) {
        if (fragment.activity == null
            || fragment.activity?.isFinishing == true
            || fragment.isDetached
            || !fragment.isAdded
        ) {
            return
        }

        // The body is read from the response rather than the body parameter; a null at any of the
        // three levels shows the same empty-data message.
        val resultData = call.body()
        if (resultData == null) {
            val errorMsg = fragment.getString(R.string.empty_data)
            ThemeListFragment.showMessage(fragment, errorMsg)
            return
        }
        val data = resultData.data
        if (data == null) {
            val errorMsg = fragment.getString(R.string.empty_data)
            ThemeListFragment.showMessage(fragment, errorMsg)
            return
        }
        val themes = data.themeList
        if (themes == null) {
            val errorMsg = fragment.getString(R.string.empty_data)
            ThemeListFragment.showMessage(fragment, errorMsg)
            return
        }

        if (fragment.isDetached || !fragment.isAdded) {
            return
        }
        fragment.emptyLayout?.setLoadingVisible(false)
        fragment.emptyLayout?.setErrorVisible(false)
        fragment.emptyLayout?.setEmptyVisible(false)

        val items = ArrayList<ThreeDimenThumb>()
        var size = themes.size
        var i = 0
        // Removing an entry without advancing i lets the next one move into slot i. For example,
        // with [A installed, B, C], A is removed and size drops to 2. B is then added at i 0 with
        // the flag true, and C at i 1 with false. The flag alternates over the kept items only.
        // The list from the response is changed in place.
        while (i < size) {
            val theme = themes[i]
            // installed themes and themes held by the theme manager are dropped from the list
            if (PackageUtils.isAppInstalled(fragment.context, theme.pkg_name)
                || ThemeManager.BelteTra.INSTANCE
                    .hasTheme(theme.pkg_name)
            ) {
                themes.removeAt(i)
                size--
                continue
            }
            // A non-empty compressed preview wins over the icon as the thumbnail address.
            var thumbUrl = theme.icon
            if (!TextUtils.isEmpty(theme.previewCompress)) {
                thumbUrl = theme.previewCompress
            }
            items.add(ThreeDimenThumb(thumbUrl, "GET", theme.pkg_name, theme.download_url, theme.key
                , theme.name, i % 2 == 0))
            i++
        }

        val adapter = fragment.adapter
        // The adapter's existing list is cleared and refilled; with no adapter the results are
        // dropped.
        if (adapter != null) {
            val thumbs = adapter.thumbs
            thumbs.clear()
            thumbs.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }
}
