/*
 * A ViewPager2 adapter whose page count is the titles list filled in init (five store titles),
 * with each page's fragment built by fragmentFactory from its position.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ikeyboard.theme.silver.pink.minny.R

class TabPagerAdapter(
    fragment: HomeListFragment,
    val fragmentFactory: StoreAction
) : FragmentStateAdapter(fragment) {
    @JvmField
    val tabTitles = ArrayList<String>()

    override fun createFragment(i: Int): Fragment {
        // The factory result is cast to Fragment, so it must return one for every position below
        // tabTitles.size or ClassCastException is thrown.
        return fragmentFactory.invoke(Integer.valueOf(i)) as androidx.fragment.app.Fragment
    }

    override fun getItemCount(): Int {
        return tabTitles.size
    }

    init {
        tabTitles.clear()
        tabTitles.add(fragment.getString(R.string.title_zallerio_no_lang))
        tabTitles.add(fragment.getString(R.string.title_sticker_store))
        tabTitles.add(fragment.getString(R.string.title_talletor))
        tabTitles.add(fragment.getString(R.string.title_sound))
        tabTitles.add(fragment.getString(R.string.title_emotion_no_lang))
    }
}
