/*
 * Handles two kinds of events for the list fragment, chosen by the type passed in. Type 0 receives
 * a further page of items and appends it to the adapter, moving the loading footer to the new end.
 * Any other type receives a clicked resource item and opens its detail screen. In that case it
 * also reports a download click event, but only if the resource is not yet added.
 */
package app.privolio

import app.ui.base.getIntentSource
import app.util.AppUtils
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.plugin.track.TrackSpec
import tracking2.lockLabel
import tracking2.toBundle
import tracking2.reportEvent

class FontClickCallback(private val fragment: ZalleRioListFragment, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                // The cast throws if the value isn't a list; the fragment wires type 0 only to the
                // view model's further-page data.
                p1 as List<Item>

                fragment.adapter?.let { adapter ->
                    val items = adapter.items
                    // Drop the trailing loading indicator before appending the next page
                    if (items.removeAll { it is LoadingViewItem }) {
                        adapter.notifyItemRangeRemoved(items.size, 1)
                    }

                    // Example: 10 items plus a footer; the footer is removed and start is 10. A
                    // page of 5 then fills positions 10 to 14, with a new footer at 15, so 6
                    // inserts are reported from 10.
                    val start = items.size
                    // An empty page adds nothing, not even a footer, so the list then ends without
                    // a loading indicator.
                    if (p1.isNotEmpty()) {
                        items.addAll(p1)
                        items.add(LoadingViewItem(false))
                        adapter.notifyItemRangeInserted(start, p1.size + 1)
                    }
                }
            }
            else -> {
                p1 as ZalleRioResourceItem

                val activity = fragment.requireActivity()
                val resource = p1.resource
                val categoryName = fragment.categoryName
                // A null or empty category name falls back to cool_font, giving the detail source
                // customize_page_cool_font.
                val source = if (!categoryName.isNullOrEmpty()) fragment.categoryName ?: "" else "cool_font"
                AppUtils.startActivitySafely(
                    activity,
                    ZalleRioDetailActivity.DetailIntentBuilder.createIntent(activity, "customize_page_$source", resource)
                )

                val viewModel = fragment.viewModel
                val intent = activity.intent
                if (!p1.resource.isAdded) {
                    val spec = TrackSpec()
                    val tab = viewModel.categoryName
                    // The tab comes from the view model's category name, which initViews sets from
                    // the same argument as the fragment's own.
                    spec.pageName = "coolfonts_page_$tab"
                    // Any intent source other than "0" replaces the page name built above.
                    if (intent?.getIntentSource() != "0") {
                        spec.pageName = intent.getIntentSource()
                    }
                    spec.type = "cool_font"
                    val preview = p1.resource.preview
                    // A null preview or id is sent as an empty string in the event.
                    spec.title = preview ?: ""
                    val id = p1.resource.id
                    spec.key = id ?: ""
                    spec.unlockList = lockLabel(p1.lock)
                    reportEvent(1, "coolfonts_page", "download_click", spec.toBundle())
                }
            }
        }
    }
}
