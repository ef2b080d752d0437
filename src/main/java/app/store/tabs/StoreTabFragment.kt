/*
 * Hosts eight local-content pages in a ViewPager2 with tabs, plus an edit toggle in the header.
 * createBinding builds StoreTabBinding by hand, and initViews then connects the pager, the tab
 * titles and the listeners. The pages report themselves through editManagerListener, which sets
 * currentPage. Edit mode and page reporting both act on that page. TabSwitchListener reapplies the
 * edit state after each tab change. onStop always leaves edit mode.
 */
package app.store.tabs

import app.ui.ContentCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.adcount.PendingSelectFragment
import app.privolio.ZalleRioManagerFragment
import app.talletor.TalleTorManagementFragment
import app.soundlist.SoundListFragment2
import app.ui.DiyLocalFragment
import app.ui.StickerStoreFragment
import app.ui.TabSelectionListener
import app.ui.ThemeLocalFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import androidx.fragment.app.Fragment
import com.bralerix.widget.CustomTabLayout
import app.misc.TabTextColorListener
import app.misc.TabTextStyles
import tracking.event.MineTaNaEvent
import tracking2.reportListPage
import ui.binding2.StoreTabBinding
import wallpaper.manager.WallpaperManagementFragment
import emoticon.LocalEmoticonFragment

class StoreTabFragment : PendingSelectFragment<ViewBinding>() {

    /**
     * Whether the header toggle is showing Done. TabSwitchListener reads it to reapply the state
     * after a tab switch.
     */
    @JvmField
    var editMode = false

    /**
     * Last page reported as selected by a pager page; null after a reselect or before any report.
     */
    var currentPage: Fragment? = null
    private lateinit var tabLayoutMediator: TabLayoutMediator
    private lateinit var fragmentPagerAdapter: ThemePagerAdapter

    /**
     * Checks each required child in order, setting missingId to the next ID before each check. The
     * thrown message therefore names the first view that is absent. toolbar_title must exist but
     * is not kept in the binding.
     */
    override fun createBinding(inflater : LayoutInflater, container:ViewGroup?) : ViewBinding {
        val view = inflater.inflate(R.layout.my_fragment, container, false)
        // id of the view that is checked next, reported when it is missing
        var missingId = R.id.editContent
        val editContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.editContent)
        if (editContent != null) {
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<CustomTabLayout>(view, R.id.tabLayout)
            if (tabLayout != null) {
                missingId = R.id.toolbar_title
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.toolbar_title) != null) {
                    missingId = R.id.viewPager2
                    val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager2)
                    if (viewPager2 != null) {
                        return StoreTabBinding(view as LinearLayout, editContent, tabLayout, viewPager2)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        (binding!! as StoreTabBinding).editContent.setOnClickListener {
            editMode = !editMode
            setEditMode(editMode)
        }
        // The adapter passes editManagerListener to every page it creates; that is how currentPage
        // gets updated.
        fragmentPagerAdapter = ThemePagerAdapter(this, editManagerListener)
        (binding!! as StoreTabBinding).viewPager2.adapter = fragmentPagerAdapter

        tabLayoutMediator = TabLayoutMediator(
            (binding!! as StoreTabBinding).tabLayout,
            (binding!! as StoreTabBinding).viewPager2
        ) { tab, position ->
            when (position) {
                0 -> {
                    tab.setText(getString(R.string.theme))
                }
                1 -> {
                    tab.setText(getString(R.string.title_tab_wallpaper))
                }
                2 -> {
                    tab.setText(getString(R.string.tab_diy))
                }
                3 -> {
                    tab.setText(getString(R.string.sticker))
                }
                4 -> {
                    tab.setText(getString(R.string.title_zallerio))
                }
                5 -> {
                    tab.setText(getString(R.string.talletor))
                }
                6 -> {
                    tab.setText(getString(R.string.word_sound))
                }
                else -> {
                    tab.setText(getString(R.string.emoji2))
                }
            }
        }
        (binding!! as StoreTabBinding).tabLayout.addOnTabSelectedListener(
            TabTextColorListener((binding!! as StoreTabBinding).tabLayout, TabTextStyles.unselectedTabStyle.value)
        )
        // Attached after the title callback is set, so every tab is created with its text.
        tabLayoutMediator.attach()

        (binding!! as StoreTabBinding).viewPager2.registerOnPageChangeCallback(pageChangeListener)
        (binding!! as StoreTabBinding).tabLayout.addOnTabSelectedListener(TabSwitchListener(this))
        // Preloaded only while attached to an activity.
        activity?.let {
            MineTaNaEvent.MineTaNaEventFirst.preload(it, null)
        }
    }

    private val editManagerListener = object : TabSelectionListener {
        override fun onTabSelected(fragment: Fragment?) {
            currentPage = fragment
        }

        // A reselect clears currentPage, so pageTypeName turns null until a page reports selection
        // again.
        override fun onTabReselected(fragment: Fragment?) {
            currentPage = null
        }
    }

    /**
     * Maps the current page's class to a report name; null for no page or an unlisted type.
     */
    val pageTypeName: String?
        get() = when (currentPage as Any?) {
            is ThemeLocalFragment -> {
                "theme"
            }
            is StickerStoreFragment -> {
                "sticker"
            }
            is DiyLocalFragment -> {
                "diy"
            }
            is ZalleRioManagerFragment -> {
                "zallerio"
            }
            is TalleTorManagementFragment -> {
                "talletor"
            }
            is SoundListFragment2 -> {
                "sound"
            }
            is WallpaperManagementFragment -> {
                "wallpaper"
            }
            is LocalEmoticonFragment -> {
                "textface"
            }
            else -> null
        }

    /**
     * Reports only once tabs exist. With no known page the name is empty, giving just
     * "mine_page_".
     */
    fun reportCurrentPage() {
        val tabBinding = binding as StoreTabBinding?
        if (tabBinding != null && tabBinding.tabLayout.tabCount > 0) {
            val name = pageTypeName ?: ""
            reportListPage("mine_page_$name")
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        // Only becoming visible triggers a report; hiding reports nothing.
        if (isVisible) {
            reportCurrentPage()
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            pageTypeName
        }
    }

    /** Puts the current page into edit mode (delete buttons shown, paging locked). */
    fun enterEditMode() {
        editMode = true
        setEditMode(true)
    }

    /**
     * Sets the toggle's label and colour and tells the current page, if it implements
     * ContentCallback, the new state. Edit mode locks swiping and tab scrolling so the page cannot
     * change mid-edit. Throws if the binding is null or the fragment has no activity.
     */
    fun setEditMode(isEdit: Boolean) {
        val tips: String
        val color: Int
        if (isEdit) {
            tips = resources.getString(R.string.menu_done)
            color = R.color.actionMenuTextColor
            // notify current fragments
            (currentPage as? ContentCallback)?.onVisibilityChanged(true)
            // disable Pager Scroll
            (binding!! as StoreTabBinding).viewPager2.isUserInputEnabled = false
            (binding!! as StoreTabBinding).tabLayout.setScroll(false)
        } else {
            tips = getString(R.string.menu_edit)
            color = R.color.my_download_edit_text_color
            // notify current fragments
            (currentPage as? ContentCallback)?.onVisibilityChanged(false)
            // enable Pager Scroll
            (binding!! as StoreTabBinding).viewPager2.isUserInputEnabled = true
            (binding!! as StoreTabBinding).tabLayout.setScroll(true)

        }
        (binding!! as StoreTabBinding).editContent.let {
            it.text = tips
            it.setTextColor(ContextCompat.getColor(requireActivity(), color))
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen always ends edit mode, so a return starts with the Edit label and
        // paging enabled.
        editMode = false
        setEditMode(editMode)
    }
}
