/*
 * Shows trending, popular and own sticker packs as three pages of a ViewPager linked to a
 * TabLayout. TabPagerAdapter builds each page's fragment by position and takes its tab label from
 * `titles`. When the intent's "url" extra is non-empty on a fresh start, a dialog shows that link
 * with open and close buttons. The buttons' listeners, Sticker2StoreOptimizedLinkClickListener and
 * Sticker2StoreOptimizedDismissListener, are given this activity, and through it they can reach
 * `dialog` and `url`.
 */
package com.bralerix.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.PopularStickerFragment
import app.ui.StickerStoreFragment
import app.ui.TrendingStickerFragment
import com.google.android.material.tabs.TabLayout
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * The sticker store: trending, popular and the user's own sticker packs, one tab each. Opened
 * with a "url" extra, it first offers that link in a dialog.
 */
class Sticker2StoreOptimizedActivity : BaseActivity() {

    /** The store's pages; fragments are tagged by the pager's id and the page index. */
    class TabPagerAdapter(
        @JvmField val fragmentManager: FragmentManager,
        @JvmField val containerId: Int,
        private val titles: Array<String>,
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Fixed at three pages; `titles` needs at least that many entries.
         */
        override fun getCount(): Int = 3

        /**
         * Called only for a page that has no attached fragment yet; every position from 2 up maps
         * to StickerStoreFragment.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> TrendingStickerFragment()
            1 -> PopularStickerFragment()
            else -> StickerStoreFragment()
        }

        /**
         * Throws when the position is outside `titles`.
         */
        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    /**
     * Assigned in onCreate before the pager uses it.
     */
    lateinit var pagerAdapter: TabPagerAdapter

    /**
     * Holds the link dialog, or null if none was shown.
     */
    @JvmField
    var dialog: Dialog? = null

    /**
     * The launch intent's link, read in onCreate and kept for the button listeners.
     */
    @JvmField
    var url: String? = null

    override fun getPageName(): String = "sticker_store"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_store)
        findViewById<TextView>(R.id.sticker_store_back)!!.setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.sticker_store_pager)!!
        val titles = arrayOf(
            getString(R.string.sticker_store_trending),
            getString(R.string.sticker_store_popular),
            getString(R.string.sticker_store_mine),
        )
        pagerAdapter = TabPagerAdapter(supportFragmentManager, pager.id, titles)
        pager.adapter = pagerAdapter
        // Tabs are labelled from the adapter's page titles.
        findViewById<TabLayout>(R.id.sticker_store_tabs)!!.setupWithViewPager(pager)

        url = intent.getStringExtra("url")
        // A saved state means the activity is being recreated, and then the dialog is not shown
        // again.
        if (!url.isNullOrEmpty() && savedInstanceState == null) {
            val buttons = LinearLayout(this)
            val open = Button(this)
            open.setText(R.string.sticker_store_open_link)
            open.setOnClickListener(Sticker2StoreOptimizedLinkClickListener(this))
            val close = Button(this)
            close.setText(R.string.base_close)
            close.setOnClickListener(Sticker2StoreOptimizedDismissListener(this))
            buttons.addView(open)
            buttons.addView(close)
            // The dialog's message is the raw link.
            dialog = AlertDialog.Builder(this).setMessage(url).setView(buttons).show()
        }
    }
}
