/*
 * Creates StoreTabFragment's eight pages by position, in the same order as its tab titles. Each
 * new page is given the fragment's TabSelectionListener, through which the page can report itself
 * as currentPage. The sticker page also gets a source-type argument. FragmentStateAdapter may
 * recreate pages, and every recreation goes through createFragment again.
 */
package app.store.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.privolio.ZalleRioManagerFragment
import app.soundlist.SoundListFragment2
import app.talletor.TalleTorManagementFragment
import app.ui.DiyLocalFragment
import app.ui.StickerStoreFragment
import app.ui.TabSelectionListener
import app.ui.ThemeLocalFragment
import emoticon.LocalEmoticonFragment
import wallpaper.manager.WallpaperManagementFragment

class ThemePagerAdapter(
    private val hostFragment: StoreTabFragment,
    private val editManager: TabSelectionListener,
) : FragmentStateAdapter(hostFragment) {

    /**
     * Fixed at eight pages; it must match the title mapping in StoreTabFragment.initViews.
     */
    override fun getItemCount(): Int = 8

    override fun createFragment(position: Int): Fragment {
        val fragment = when(position) {
            0 -> ThemeLocalFragment()
            1 -> WallpaperManagementFragment().also {
                it.arguments = Bundle().apply {
                }
            }
            2 -> DiyLocalFragment()
            // Keeps any existing arguments and adds a source type of 2. The page also starts with
            // its content visibility set to false.
            3 -> StickerStoreFragment().apply {
                if (arguments == null) arguments = Bundle()
                arguments?.putInt("extra_source_type", 2)

                onVisibilityChanged(false)
            }
            4 -> ZalleRioManagerFragment()
            5 -> TalleTorManagementFragment()
            6 -> SoundListFragment2()
            else -> LocalEmoticonFragment()
        }
        // Every page, whatever its type, receives the listener before it is returned.
        fragment.onContentChanged(editManager)
        return fragment
    }
}
