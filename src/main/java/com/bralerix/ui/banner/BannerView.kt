package com.bralerix.ui.banner

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.pager.PageListener
import ui.banner.BannerLifecycleObserver

/**
 * A horizontal pager of banners: neighbouring pages may peek in at the sides, pages pass through
 * [compositeTransformer], and with auto-scroll on it moves to the next page every few seconds
 * while its lifecycle is started (see [bindLifecycle]), wrapping round at the end.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager: ViewPager2 = ViewPager2(context)
    val viewPager2: ViewPager2 get() = viewPager
    val compositeTransformer = CompositePageTransformer()
    val compositePageTransformer: CompositePageTransformer get() = compositeTransformer
    var scrollAnimator: ValueAnimator? = null
    private var autoScroll = true
    private var loopTime = INTERVAL_MS
    private var pageListener: PageListener? = null
    private val handler = Handler(Looper.getMainLooper())

    private val nextPage = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            val next = viewPager.currentItem + 1
            if (count > 1 && (next < count || loopEnabled)) {
                viewPager.setCurrentItem(next % count, true)
            }
            handler.postDelayed(this, loopTime)
        }
    }

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            pageListener?.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            pageListener?.onScrolled(position + positionOffset)
        }

        override fun onPageScrollStateChanged(state: Int) {
            pageListener?.onScrollStateChanged(state)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.setPageTransformer(compositeTransformer)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /** Whether auto-scroll goes on from the last page to the first. */
    var loopEnabled = true

    /** Auto-scroll on or off (see [setAutoScroll]). */
    var autoLoop: Boolean
        get() = autoScroll
        set(value) = setAutoScroll(value)

    /** The page shown when an adapter is set. */
    var startIndex = 1

    /** Whether auto-scroll can run: it is on and there is more than one page. Setting it turns auto-scroll on or off. */
    var canStart: Boolean
        get() = autoScroll && (viewPager.adapter?.itemCount ?: 0) > 1
        set(value) = setAutoScroll(value)

    val currentItem: Int
        get() = viewPager.currentItem

    var indicator: View? = null
        private set

    /** Time between auto-scrolled pages, in milliseconds. */
    fun setLoopTime(millis: Long) {
        loopTime = millis
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager.adapter = adapter
        if (startIndex in 0 until adapter.itemCount) viewPager.setCurrentItem(startIndex, false)
    }

    /** Shows [view] at the bottom centre of the banner, in place of any earlier indicator. */
    fun setIndicator(view: View) {
        indicator?.let { removeView(it) }
        indicator = view
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    fun setPageChangeListener(listener: PageListener?) {
        pageListener = listener
    }

    /** Side padding through which the neighbouring pages show. */
    fun setItemSpacing(left: Int, right: Int) {
        val list = viewPager.getChildAt(0) as? RecyclerView ?: return
        list.setPadding(left, 0, right, 0)
        list.clipToPadding = false
    }

    fun setPeekPadding(left: Int, right: Int) = setItemSpacing(left, right)

    fun setAutoScroll(enabled: Boolean) {
        autoScroll = enabled
        if (!enabled) stopAutoScroll()
    }

    /** Whether paging wraps round from the last page to the first (auto-scroll does when looping is enabled). */
    fun getInfinite(): Boolean = autoScroll && loopEnabled

    fun startAutoScroll() {
        handler.removeCallbacks(nextPage)
        if (autoScroll) handler.postDelayed(nextPage, loopTime)
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(nextPage)
    }

    /** Starts and stops auto-scrolling with the owner's lifecycle. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(BannerLifecycleObserver(owner, this))
    }

    private companion object {
        const val INTERVAL_MS = 3000L
    }
}
