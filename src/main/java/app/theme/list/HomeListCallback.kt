/*
 * Callback for a theme list fragment whose behaviour is chosen by callbackType. Type 0 takes a
 * Boolean loading flag and switches between the list and the loading page. Every other type takes
 * a row index paired with a loaded ad and puts that ad into the adapter row.
 */
package app.theme.list

import androidx.core.view.isVisible
import app.ads5.ViewAd
import com.bralerix.data.model.NativeAdItem
import ui.binding2.ThemeHomeBinding

class HomeListCallback(
    private val target: ThemeListFragment,
    private val callbackType: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (callbackType) {
            0 -> {
                (target.binding as ThemeHomeBinding).apply {
                    // true hides the list and shows loading; false does the reverse.
                    val value = data as Boolean
                    recyclerList.isVisible = !value
                    statusPage.setLoadingVisible(value)
                }
            }
            else -> {
                // Data of any other shape throws a ClassCastException here.
                val pair = data as Pair<Int, ViewAd>
                val wrapperIndex = pair.first
                val appEmbeddedAd = pair.second
                target.adapter?.apply {
                    // Only indices 0 to size - 1 are replaced; nothing happens when the adapter is
                    // null.
                    if (wrapperIndex >= 0 && wrapperIndex <= items.size.dec()) {
                        var ad: NativeAdItem = NativeAdItem(appEmbeddedAd)
                        items[wrapperIndex] = ad
                        notifyItemChanged(wrapperIndex)
                    }
                }
            }
        }
    }
}
