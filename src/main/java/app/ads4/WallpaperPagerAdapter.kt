/*
 * Feeds a ViewPager2 with one WallpaperDetailPreviewFragment per wallpaper, passing the wallpaper,
 * the page name and a default-preview flag as arguments. Item ids carry a generation counter, so
 * each list submission invalidates the fragments that were made for the previous list.
 */
package app.ads4

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity

class WallpaperPagerAdapter(val activity: WallpaperDetailNewActivity) : FragmentStateAdapter(activity) {
    val wallpapers = arrayListOf<Wallpaper>()
    private var generation = 0L
    override fun createFragment(position: Int): Fragment {
        val wallpaper = wallpapers[position]
        // Only the page at the view model's currentIndex is flagged as the default preview. The
        // view model is the activity's own WallpaperListViewModel.
        val isDefaultPreview = position == ViewModelProvider(activity)[WallpaperListViewModel::class.java].currentIndex
        val pageName = activity.intent?.getStringExtra("page_name")
        val bundle = Bundle().apply {
            putParcelable("extra_preview_wallpaper", wallpaper)
            putString("page_name", pageName)
            putBoolean("extra_is_default_preview", isDefaultPreview)
        }
        val fr = WallpaperDetailPreviewFragment()
        fr.arguments = bundle
        return fr
    }

    override fun getItemCount(): Int {
        return wallpapers.size
    }

    /**
     * The high 32 bits hold the generation and the low 32 bits the position: generation 2 and
     * position 5 give 0x200000005.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    /**
     * An id is kept only if it was made in the current generation and its position is still within
     * the list, so after submitList the old fragments are dropped and created again.
     */
    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < wallpapers.size

    /** Replaces the pages with the given wallpapers; null leaves no page. */
    fun submitList(list: List<Wallpaper>?) {
        wallpapers.clear()
        list?.let { wallpapers.addAll(it) }
        // Incrementing before the notify call makes every earlier id fail containsItem.
        generation++
        notifyDataSetChanged()
    }
}
