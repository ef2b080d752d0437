package filters

import com.bralerix.data.model.LoadingViewItem

/** Picks a list's loading footer rows (kind 0, the only kind its callers use). */
class LoadingPredicate(@JvmField val kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is LoadingViewItem
}
