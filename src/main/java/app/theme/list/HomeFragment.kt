package app.theme.list

import androidx.fragment.app.Fragment
import com.bralerix.data.model.ThemePageItem

/**
 * A keyboard home page with the theme banner on top; [ThemeTopCallback] hears a tap on one of the
 * banner's themes.
 */
abstract class HomeFragment : Fragment() {

    fun interface ThemeTopCallback {
        fun onThemeClick(position: Int, item: ThemePageItem)
    }
}
