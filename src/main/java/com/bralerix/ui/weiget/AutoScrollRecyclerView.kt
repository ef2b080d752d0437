package com.bralerix.ui.weiget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that scrolls itself steadily, [speed] pixels a second, while attached and not [isPaused].
 * [scrollOffset] is how far it has scrolled.
 */
class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var isPaused: Boolean = false

    var scrollOffset: Int = 0
        private set

    private var itemWidth = 0
    private var itemHeight = 0
    private var speed = DEFAULT_SPEED
    private var interpolator: Interpolator? = null
    private var hasLoopEnabled = false
    private var canTouch = true

    private val step = object : Runnable {
        override fun run() {
            if (!isPaused) {
                val horizontal = (layoutManager as? LinearLayoutManager)?.orientation != VERTICAL
                val atEnd = if (horizontal) !canScrollHorizontally(1) else !canScrollVertically(1)
                if (hasLoopEnabled && atEnd) scrollToPosition(0)
                smoothScrollBy(if (horizontal) speed else 0, if (horizontal) 0 else speed, interpolator, STEP_MS)
            }
            postDelayed(this, STEP_MS.toLong())
        }
    }

    /** Lays the items out in a line, each [itemWidth] by [itemHeight] and [itemSpacing] apart, and starts scrolling. */
    fun setup(
        itemWidth: Int,
        itemHeight: Int,
        orientation: Int,
        reverseLayout: Boolean,
        adapter: Adapter<*>?,
        itemSpacing: Int,
        interpolator: Interpolator?,
        speed: Int,
    ) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
        this.interpolator = interpolator
        this.speed = speed
        layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                if (orientation == HORIZONTAL) outRect.set(itemSpacing / 2, 0, itemSpacing / 2, 0)
                else outRect.set(0, itemSpacing / 2, 0, itemSpacing / 2)
            }
        })
        this.adapter = adapter
        startAutoScroll(0)
    }

    /** Scrolls on from [offset]. */
    fun startAutoScroll(offset: Int) {
        scrollOffset = offset
        removeCallbacks(step)
        if (isAttachedToWindow) postDelayed(step, STEP_MS.toLong())
    }

    /** When on, the list goes back to its first item once it has scrolled to the end. */
    fun setHasLoopEnabled(enabled: Boolean) {
        hasLoopEnabled = enabled
    }

    /** When off, touches do not reach the list or its items. */
    fun setCanTouch(enabled: Boolean) {
        canTouch = enabled
    }

    /** Scrolls on at [speed] pixels a second. */
    fun startScroll(speed: Int) {
        this.speed = speed
        startAutoScroll(scrollOffset)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = canTouch && super.dispatchTouchEvent(ev)

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        scrollOffset += dx + dy
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        if (itemWidth > 0 && itemHeight > 0) {
            child.layoutParams.width = itemWidth
            child.layoutParams.height = itemHeight
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(step, STEP_MS.toLong())
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DEFAULT_SPEED = 120
        const val STEP_MS = 1000
    }
}
