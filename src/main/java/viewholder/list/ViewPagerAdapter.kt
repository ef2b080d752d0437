/*
 * Feeds a ViewPager2 from prebuilt fragments. The page count is the size of fragments, and each
 * page is the element at its position.
 */
package viewholder.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class ViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    fragmentList: ArrayList<*>,
    fragments: ArrayList<*>
) : FragmentStateAdapter(fragmentActivity) {

    val fragmentList: ArrayList<*>
    val fragments: ArrayList<*>

    init {
        this.fragmentList = fragmentList
        this.fragments = fragments
    }

    override fun createFragment(position: Int): Fragment {
        // An element that is not a Fragment throws ClassCastException when its page is created.
        return fragments.get(position) as Fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
