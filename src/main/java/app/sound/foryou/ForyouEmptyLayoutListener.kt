/*
 * Stores the inflated empty view's title text in the fragment for later messages, and, if the
 * empty button exists, routes its clicks to a ClickDispatcher built with the fragment and 14.
 */
package app.sound.foryou

import android.view.View
import android.widget.TextView
import app.ui.ClickDispatcher
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.widget.EmptyLayout

class ForyouEmptyLayoutListener(
    val fragment: ForyouFragment
) : EmptyLayout.EmptyLifeCycle {

    override fun onCreateView(emptyView: View) {
        fragment.messageText = emptyView.findViewById(R.id.empty_title)

        val emptyBtn = emptyView.findViewById<TextView>(R.id.empty_btn)
        if (emptyBtn != null) {
            emptyBtn.setOnClickListener(ClickDispatcher(fragment, 14))
        }
    }
}
