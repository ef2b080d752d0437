package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Holds a page's content (its child views from the layout) and shows a loading spinner, or an
 * empty/error view with a title (empty_title) and a retry button (empty_btn), in its place.
 */
class EmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told once about the state view, when [init] creates it. */
    interface EmptyLifeCycle {
        fun onCreateView(container: View)
    }

    private var lifeCycle: EmptyLifeCycle? = null
    private val contentViews = ArrayList<View>()
    private var stateView: View? = null
    private var loadingView: ProgressBar? = null
    private var emptyVisible = false
    private var errorVisible = false

    fun setEmptyLifeCycle(lifeCycle: EmptyLifeCycle) {
        this.lifeCycle = lifeCycle
    }

    /**
     * Takes the children from the layout as the content, adds the hidden state and loading views
     * and hands the state view to the life cycle. Runs once.
     */
    fun init() {
        if (stateView != null) return
        for (i in 0 until childCount) {
            contentViews.add(getChildAt(i))
        }
        val state = LayoutInflater.from(context).inflate(R.layout.widget_empty_layout, this, false)
        state.visibility = View.GONE
        addView(state)
        stateView = state
        val loading = ProgressBar(context)
        loading.visibility = View.GONE
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        loadingView = loading
        lifeCycle?.onCreateView(state)
    }

    fun setEmptyVisible(visible: Boolean) {
        emptyVisible = visible
        updateStateView()
    }

    fun setErrorVisible(visible: Boolean) {
        errorVisible = visible
        updateStateView()
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showContent(visible: Boolean) {
        for (view in contentViews) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // The empty and the error state share one view; its owner sets the title for each.
    private fun updateStateView() {
        stateView?.visibility = if (emptyVisible || errorVisible) View.VISIBLE else View.GONE
    }
}
