package app.theme.list

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bralerix.data.model.ThemePageItem

/**
 * A keyboard home page with the theme banner on top and its [tabs] in a [viewPager];
 * [ThemeTopCallback] hears a tap on one of the banner's themes. [selectedIndex] follows the page
 * the pager shows once [pageChangeListener] is attached ([listenerAttached]); [lastTabIndex] is the
 * tab that was last reported.
 */
abstract class HomeFragment : Fragment() {

    fun interface ThemeTopCallback {
        fun onThemeClick(position: Int, item: ThemePageItem)
    }

    /** The kinds of the home's tabs. */
    enum class TabType { HOT }

    /** The home's tabs, in pager order. */
    class Tabs(val items: List<TabType>)

    var tabs: Tabs? = null
    var viewPager: ViewPager? = null
    var selectedIndex = 0
    var lastTabIndex = -1
    var listenerAttached = false

    val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectedIndex = position
        }
    }
}
