/*
 * Click and slot callback for the theme list fragment: it either opens the detail screen for a
 * tapped item, with its source and TrackSpec set to the category's page name, or hands a slot
 * number to the view model to show.
 */
package app.themes.group

import android.content.Intent
import app.ui.base.putSource
import app.util.AppUtils
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import tracking2.putTrackSpec

class RalveTraClickHandler(private val fragment: RalveTraListFragment, private val kind: Int) : Function1<Any?, Any?> {

    /**
     * kind 0 opens the detail screen for a RalveTraItem. Any other kind expects a nullable Int
     * and ignores null.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val item = p as RalveTraItem
            // Built by string concatenation, so a null categoryName gives "supertheme_page_null".
            val pageName = "supertheme_page_" + fragment.categoryName
            val activity = fragment.activity
            // With no attached activity nothing is started.
            activity?.apply {
                val intent = Intent(this, RalveTraDetailActivity::class.java)
                intent.putSource(pageName)
                intent.putExtra("item", item)

                val spec = TrackSpec()
                spec.pageName = pageName
                putTrackSpec(intent, spec)
                AppUtils.startActivitySafely(this, intent)
            }
            Unit
        }
        else -> {
            (p as Int?)?.let {
                val viewModel = fragment.viewModel
                // requireActivity throws if the fragment is detached when the value arrives.
                val activity = fragment.requireActivity()
                viewModel.showOnMainThread(activity, it)
            }
            Unit
        }
    }
}
