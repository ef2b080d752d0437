/*
 * Builds the similar apps page in code, with no layout file, as a vertical column holding a title
 * and a close button.
 */
package com.bralerix.ui.similar

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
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
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        // The padding of 48 is in raw pixels, so its size on screen varies with density, while
        // textSize 20 is in sp.
        page.addView(TextView(this).apply { setText(R.string.similar_apps_title); textSize = 20f; setPadding(48, 48, 48, 48) })
        val close = Button(this)
        close.setText(R.string.base_close)
        close.setOnClickListener(ViewClickHandler(this, 0))
        page.addView(close)
        setContentView(page)
    }

    companion object {
        /** The close button was pressed. */
        @JvmStatic
        fun handleClick(activity: SimilarAppsActivity) {
            // Ends the page and returns to the screen below it.
            activity.finish()
        }
    }
}
