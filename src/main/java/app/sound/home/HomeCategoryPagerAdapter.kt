/*
 * Pages are backed by the mutable categories list, so a pager position equals an index in that
 * list.
 */
package app.sound.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.theme.list.HomeTabFragmentFactory
import app.theme.list.KeyboardHomeFragment
import com.bralerix.data.model.keyboard.HomeCategory
import java.util.ArrayList

/**
 * ViewPager2 adapter with one page per [HomeCategory]; each page is built by [fragmentFactory].
 */
class HomeCategoryPagerAdapter(
    fragment: KeyboardHomeFragment,
    val fragmentFactory: HomeTabFragmentFactory,
) : FragmentStateAdapter(fragment) {

    val categories = ArrayList<HomeCategory>()

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        // The factory result is cast to Fragment, which throws if the factory returns anything
        // else.
        return fragmentFactory(position, category) as Fragment
    }

    /**
     * Out-of-range positions and null titles both yield an empty string.
     */
    fun getPageTitle(position: Int): CharSequence =
        categories.getOrNull(position)?.title.orEmpty()
}
