/*
 * Handles two kinds of observed value, chosen by kind. For kind 0, a Boolean loading flag hides
 * the list and shows the status page's loading state while true, and does the reverse while false.
 * For any other kind, a pair of a position and an optional ViewAd is passed to the fragment's
 * adapter as an embedded ad.
 */
package app.theme.list

import android.view.View
import app.ads5.ViewAd
import ui.binding2.ThemeHomeBinding

class StateCallback(
    private val fragment: HotThemeListFragment,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val isLoading = arg as Boolean
                val binding = fragment
                // binding!! throws if the fragment has no view binding at the moment the value
                // arrives.
                val binding2 = binding.binding!! as ThemeHomeBinding
                val vis = if (isLoading) View.GONE else View.VISIBLE
                binding2.recyclerList.visibility = vis

                (binding.binding!! as ThemeHomeBinding).statusPage.setLoadingVisible(isLoading)
                return Unit
            }
            else -> {
                val value = arg as Pair<*, *>
                // The first element must be a Number and the second a ViewAd or null; anything
                // else throws ClassCastException.
                val index = (value.first as Number).toInt()
                val ad = value.second as ViewAd?
                val adapter = fragment.adapter
                adapter?.setEmbeddedAd(index, ad)
                return Unit
            }
        }
    }
}
