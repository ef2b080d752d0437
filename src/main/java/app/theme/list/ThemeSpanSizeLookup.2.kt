package app.theme.list

import androidx.recyclerview.widget.GridLayoutManager
import com.bralerix.data.model.ThemePageItem

class HotThemeSpanSizeLookup(private val fragment: HotThemeListFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // A ThemePageItem takes 1 of 2 spans; any other item, or a null adapter or list, takes the
        // full width of 2.
        val item  = fragment.adapter?.items?.get(position)
        if (item is ThemePageItem) {
            return 1
        }
        return 2
    }
}
