/*
 * Hooks the empty layout's created view up to the fragment. It stores the title view, which
 * ThemeListFragment.showMessage later fills, and wires the retry button.
 */
package themestore

import android.view.View
import android.widget.TextView
import app.ui.ActionClickListener2
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.widget.EmptyLayout

class EmptyViewBinder(val fragment: ThemeListFragment) : EmptyLayout.EmptyLifeCycle {

    override fun onCreateView(container: View) {
        fragment.emptyTitle = container.findViewById(R.id.empty_title)
        val retryBtn = container.findViewById<TextView>(R.id.empty_btn)
        // 27 selects the click action handled by ActionClickListener2
        retryBtn?.setOnClickListener(ActionClickListener2(fragment, 27))
    }

}
