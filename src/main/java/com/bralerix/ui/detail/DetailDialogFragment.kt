package com.bralerix.ui.detail

import androidx.fragment.app.DialogFragment

/**
 * A dialog of the detail pages: when it is closed with a choice (androidx.browser.trusted.ActionRunnable's
 * last branch), the choice, possibly null, goes to [listener].
 */
open class DetailDialogFragment : DialogFragment() {
    fun interface ResultListener {
        fun onResult(result: Int?)
    }

    var listener: ResultListener? = null
}
