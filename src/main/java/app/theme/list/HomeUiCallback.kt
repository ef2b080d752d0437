/*
 * Acts as a one-method function on the owner's views, with its branch fixed by kind: 0 swaps the
 * list and the loading page, and any other kind places an ad in the adapter.
 */
package app.theme.list

import android.view.View
import app.ads5.ViewAd
import ui.binding2.ThemeHomeBinding

class HomeUiCallback(private val owner: ThemePagesFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val loading = p1 as Boolean
                (owner.binding as ThemeHomeBinding).recyclerList.visibility = View.GONE.takeIf { loading } ?: View.VISIBLE
                (owner.binding as ThemeHomeBinding).statusPage.setLoadingVisible(loading)
            }
            else -> {
                val pair = p1 as Pair<*, *>
                // Does nothing when the owner has no adapter yet.
                owner.adapter?.setEmbeddedAd(pair.first as Int, pair.second as ViewAd)
            }
        }
    }
}
