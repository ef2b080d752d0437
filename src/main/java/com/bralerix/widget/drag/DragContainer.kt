package com.bralerix.widget.drag

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import footer.FooterDrawer
import listener.ActionClickListener
import kotlin.math.abs

/**
 * Wraps a horizontal list. Dragging left past the list's end pulls the list aside and shows the
 * footer; letting go far enough calls [dragListener] (to open the full list), then the list slides
 * back.
 */
class DragContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var footerDrawer: FooterDrawer? = null
    var dragListener: ActionClickListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val triggerDistance = 64f * resources.displayMetrics.density
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var offset = 0f

    init {
        setWillNotDraw(false)
    }

    private val content: View? get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val atEnd = content?.canScrollHorizontally(1) == false
                // Only a leftward, mostly horizontal drag at the list's end is taken over.
                if (atEnd && dx < -touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    downX = ev.x
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // Damped: the list moves half as far as the finger.
                setOffset(((downX - event.x) / 2f).coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging && event.actionMasked == MotionEvent.ACTION_UP && offset >= triggerDistance) {
                    dragListener?.onActionClick()
                }
                dragging = false
                setOffset(0f)
            }
        }
        return true
    }

    private fun setOffset(value: Float) {
        offset = value
        content?.translationX = -value
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (offset > 0f) {
            val right = width.toFloat() - paddingRight
            footerDrawer?.draw(canvas, right - offset, paddingTop.toFloat(), right, height.toFloat() - paddingBottom, offset >= triggerDistance)
        }
    }
}
