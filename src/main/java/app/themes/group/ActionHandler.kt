/*
 * One function object whose behaviour is picked by kind: kinds 0 and 3 test whether an Item is a
 * LoadingViewItem, 1 and 2 report a show event carrying a TrackSpec bundle, 4 tests for null, 5
 * tests for SubscribeSuccessFul, and any other kind narrows a coroutine context element to a
 * CoroutineDispatcher or null.
 */
package app.themes.group

import com.kk.subscribe.ui.model.SubscribeSuccessFul
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.plugin.track.TrackSpec
import tracking2.reportEvent
import tracking2.toBundle

class ActionHandler(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? =
            when (kind) {
                // The cast throws when p is not an Item.
                0 -> p as Item is LoadingViewItem

                1 -> {
                    reportEvent(1, "diy_theme_undo_page", "show", (p as TrackSpec).toBundle())
                    Unit
                }
                2 -> {
                    reportEvent(17, "diy_theme_unlock_page", "show", (p as TrackSpec).toBundle())
                    Unit
                }

                3 -> p as Item is LoadingViewItem
                4 -> p === null
                5 -> p as Item is SubscribeSuccessFul
                else -> (p as kotlin.coroutines.CoroutineContext.Element) as? kotlinx.coroutines.CoroutineDispatcher
            }
}
