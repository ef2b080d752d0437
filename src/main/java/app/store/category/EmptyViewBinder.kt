/*
 * Wires the empty-state view once it is created. It hands the title TextView to the fragment and
 * makes the optional retry button call loadThemes().
 */
package app.store.category

import android.view.View
import android.widget.TextView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.widget.EmptyLayout

class EmptyViewBinder(
    private val fragment: ThemeListFragment
) : EmptyLayout.EmptyLifeCycle {
    override fun onCreateView(container: View) {
        fragment.emptyTitle = container.findViewById(R.id.empty_title)
        // The button may be absent from the layout; then there is simply no retry action.
        container.findViewById<TextView?>(R.id.empty_btn)?.let {
            it.setOnClickListener { fragment.loadThemes() }
        }
    }
}
