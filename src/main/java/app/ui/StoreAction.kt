/*
 * Implements a function object whose behavior is fixed by kind. Kind 0 turns a tab position into a
 * new page fragment with its arguments. The remaining kinds show a network error toast, report a
 * back-click event, test for a loading item, or read a name from a pair. Each branch casts p1 to
 * the type it expects, so a mismatched argument throws ClassCastException.
 */
package app.ui

import android.os.Bundle
import android.widget.Toast
import app.ContextHolder
import app.ui.base.putSource
import app.privolio.ZalleRioListFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.plugin.track.TrackSpec
import emoticon.EmoticonCategoryFragment
import peltelix.BritenixListFragment
import app.soundlist.SoundListFragment
import app.sticker2.StickerListFragment
import tracking2.reportEvent
import tracking2.toBundle

// Callbacks selected by kind; kind 0 builds the page fragment for a tab position.
class StoreAction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val tabPosition = p1 as Int
                // Positions follow the HomeListFragment TAB_ constants: 1 sticker, 2 talletor, 3
                // sound, 4 text face; 0 and any other value give the cool font list.
                return when (tabPosition) {
                    1 -> {
                        val args = Bundle()
                        // The sticker list gets a null request key and a source value naming this
                        // page and its sticker tab.
                        args.putString("request_key", null)
                        args.putString("key_source", "customize_page_Sticker")
                        StickerListFragment().apply { arguments = args }
                    }
                    2 -> {
                        val args = Bundle()
                        args.putString("tab_britenix_category", "")
                        args.putInt("tab_britenix_type", 2)
                        args.putSource("customize_page_talletor")
                        BritenixListFragment().apply { arguments = args }
                    }
                    3 -> {
                        val args = Bundle()
                        SoundListFragment().apply { arguments = args }
                    }
                    4 -> {
                        EmoticonCategoryFragment()
                    }
                    else -> {
                        val args = com.mbridge.msdk.dycreator.baseview.a.g("extra_category_key", "", "extra_category_name", "")
                        ZalleRioListFragment().apply { arguments = args }
                    }
                }
            }
            1 -> {
                val isError = p1 as Boolean
                // Only true shows the toast; false returns Unit and shows nothing.
                if (isError) {
                    Toast.makeText(ContextHolder.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            2 -> {
                val spec = p1 as TrackSpec
                reportEvent(1, "diy_theme_page", "back_click", spec.toBundle())
                return Unit
            }
            3 -> {
                val item = p1 as Item
                // Subclasses of LoadingViewItem also give true, since is checks the whole type
                // hierarchy.
                return item is LoadingViewItem
            }
            else -> {
                // A null pair, or a pair whose first value is null, gives an empty string;
                // otherwise the first value must be a String or the cast throws.
                val pair = p1 as Pair<*, *>?
                return if (pair != null) (pair.first as String?)?.let { trackName -> trackName } ?: "" else ""
            }
        }
    }
}
