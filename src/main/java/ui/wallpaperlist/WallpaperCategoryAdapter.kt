/*
 * ViewPager2 adapter whose pages come from a public category list that its owner fills and then
 * notifies. Each page is a new WallpaperListFragment that receives its category's key, title, type
 * and position as arguments.
 */
package ui.wallpaperlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.data.model.wallpaper.WallpaperCategory

class WallpaperCategoryAdapter(fragment: WallpaperHomeFragment) : FragmentStateAdapter(fragment) {

    /**
     * The owner replaces this list's contents and then calls notifyDataSetChanged. The item count
     * always equals its size.
     */
    val categories = ArrayList<WallpaperCategory>()

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        val bundle = Bundle().apply {
            putString("request_api_key", category.key)
            putString("tab_name", category.title)
            putString("key_type", category.type)
            // The position goes in with the category fields, so each list page knows which tab
            // index it belongs to.
            putInt("extra_tab_position", position)
        }
        // 创建对应的WallpaperListFragment实例
        val fragment = WallpaperListFragment()
        fragment.arguments = bundle
        return fragment
    }
}
