package com.kk.subscribe.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * The purchase progress overlay of an activity. Each construct call wraps the same overlay, found
 * by its tag in the activity's content view.
 */
class LoadingIndicator private constructor(private val activity: Activity) {

    private val content: ViewGroup get() = activity.findViewById(android.R.id.content)

    fun show() {
        if (content.findViewWithTag<View>(TAG) != null) return
        content.addView(ProgressBar(activity).apply { tag = TAG })
    }

    /** Removes the overlay; after a successful purchase the success screen follows. */
    fun hide(successBuy: Boolean) {
        content.findViewWithTag<View>(TAG)?.let { content.removeView(it) }
    }

    companion object {
        private const val TAG = "subscribe_loading_indicator"

        fun construct(activity: Activity) = LoadingIndicator(activity)
    }
}
