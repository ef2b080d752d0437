package com.bralerix.ui.similar

import android.os.Bundle
import android.widget.Button
import app.common.listen.ViewClickHandler
import com.bralerix.ui.BaseActivity
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * A page about this app's sister apps; its close button ends it.
 */
class SimilarAppsActivity : BaseActivity() {

    override fun getPageName(): String = "similar_apps"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val close = Button(this)
        close.setText(R.string.base_close)
        close.setOnClickListener(ViewClickHandler(this, 0))
        setContentView(close)
    }

    companion object {
        /** The close button was pressed. */
        @JvmStatic
        fun handleClick(activity: SimilarAppsActivity) {
            activity.finish()
        }
    }
}
