package com.bralerix.ui.banner

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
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
    private var autoScroll = false
    private var pageListener: PageListener? = null
    private val handler = Handler(Looper.getMainLooper())

    private val nextPage = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            }
            handler.postDelayed(this, INTERVAL_MS)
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

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager.adapter = adapter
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

    /** Whether paging wraps round from the last page to the first (auto-scroll does). */
    fun getInfinite(): Boolean = autoScroll

    fun startAutoScroll() {
        handler.removeCallbacks(nextPage)
        if (autoScroll) handler.postDelayed(nextPage, INTERVAL_MS)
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
