/*
 * Builds six fragments in a fixed order that matches the TYPES keys and the TITLES strings index
 * for index. The fragments feed a pager whose tabs get custom title views, and the key_type extra
 * picks the opening page. Page and tab listeners are attached for later changes, and
 * refreshToolbar reads the pager's current item to set the title. The starting tab is chosen in a
 * runnable posted to the pager, not selected directly in onCreate.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.misc.TabLayoutUtils
import app.privolio.ZalleRioManagerFragment
import app.soundlist.SoundListFragment2
import app.ui.DiyLocalFragment
import app.ui.StickerStoreFragment
import app.ui.ThemeLocalFragment
import com.google.android.material.tabs.TabLayout
import com.ikeyboard.theme.silver.pink.minny.R
import emoticon.LocalEmoticonFragment

/**
 * What the user has downloaded, one tab a kind: themes, DIY themes, stickers, emoticons, sounds
 * and cool fonts. The "key_type" extra picks the tab that opens first.
 */
class MyDownloadsActivity : BaseActivity() {

    @JvmField
    var tabLayout: TabLayout? = null

    @JvmField
    var viewPager: ViewPager? = null

    /**
     * Index i here, TYPES[i] and TITLES[i] all describe the same tab, so a new tab needs an entry
     * in all three.
     */
    @JvmField
    val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Set in onCreate to the opening page's fragment; that fragment must be a BaseTrackedFragment,
     * or the cast throws.
     */
    @JvmField
    var currentFragment: BaseTrackedFragment? = null

    private lateinit var titleView: TextView

    override fun getPageName(): String = "my_downloads"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_downloads)
        titleView = findViewById<TextView>(R.id.downloads_title)!!
        findViewById<android.view.View>(R.id.downloads_back)!!.setOnClickListener { onBackPressed() }
        fragments.add(ThemeLocalFragment())
        fragments.add(DiyLocalFragment())
        fragments.add(StickerStoreFragment())
        fragments.add(LocalEmoticonFragment())
        fragments.add(SoundListFragment2())
        fragments.add(ZalleRioManagerFragment())

        val pager = findViewById<ViewPager>(R.id.downloads_pager)!!
        val tabs = findViewById<TabLayout>(R.id.downloads_tabs)!!
        viewPager = pager
        tabLayout = tabs
        pager.adapter = PagerAdapter(supportFragmentManager)
        // Keeps one page on each side in memory; because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // only the page on screen is resumed.
        pager.offscreenPageLimit = 1
        pager.addOnPageChangeListener(DownloadPageChangeListener(this))
        tabs.setupWithViewPager(pager)
        // setupWithViewPager has already made one tab per adapter page, here 6, so each tab gets
        // its custom view in the same order.
        for (i in 0 until tabs.tabCount) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_download_tab, tabs, false)
            view.findViewById<TextView>(android.R.id.text1)!!.text = getString(TITLES[i])
            tabs.getTabAt(i)?.setCustomView(view)
        }
        tabs.addOnTabSelectedListener(DownloadTabChangeListener(this))

        // A missing or unknown extra gives indexOf -1, which is clamped to 0, the themes tab;
        // "sound", for example, gives 4.
        val start = TYPES.indexOf(intent.getStringExtra(EXTRA_TYPE)).coerceAtLeast(0)
        currentFragment = fragments[start] as BaseTrackedFragment
        // Until the posted selection runs, the pager may still be at item 0, so this title can
        // show the first tab at first.
        refreshToolbar()
        pager.post(DownloadTabSelectRunnable(this, start))
    }

    /** Shows the current page's name in the title bar. */
    fun refreshToolbar() {
        // Falls back to index 0 while viewPager is null.
        titleView.text = getString(TITLES[viewPager?.currentItem ?: 0])
    }

    override fun onResume() {
        super.onResume()
        // Tab colours are set again on each resume.
        tabLayout?.let { TabLayoutUtils.updateTabColors(it, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color) }
    }

    private inner class PagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getPageTitle(position: Int): CharSequence = getString(TITLES[position])
    }

    companion object {
        const val EXTRA_TYPE = "key_type"
        private val TYPES = listOf("theme", "diy", "sticker", "emoticon", "sound", "zallerio")
        private val TITLES = intArrayOf(
            R.string.downloads_tab_theme,
            R.string.downloads_tab_diy,
            R.string.downloads_tab_sticker,
            R.string.downloads_tab_emoticon,
            R.string.downloads_tab_sound,
            R.string.downloads_tab_font,
        )

        /** Opens the downloads at the tab for [type] ("theme", "diy", "sticker", "emoticon", "sound", "zallerio"). */
        @JvmStatic
        fun newIntent(context: Context, type: String?): Intent =
            Intent(context, MyDownloadsActivity::class.java).putExtra(EXTRA_TYPE, type)

        /**
         * Same as newIntent; neither adds FLAG_ACTIVITY_NEW_TASK, so a caller outside an activity
         * has to add it.
         */
        @JvmStatic
        fun createIntent(context: Context, type: String?): Intent = newIntent(context, type)
    }
}
