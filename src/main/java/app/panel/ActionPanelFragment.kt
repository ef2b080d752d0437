package app.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ActionPanelBinding

/**
 * A panel of action buttons with a progress bar: while it loads, the buttons in [visibleButtons]
 * are hidden and the bar shows (ActionDispatcher kind 26).
 */
class ActionPanelFragment : BaseBindingFragment<ActionPanelBinding>() {
    val visibleButtons = ArrayList<View>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActionPanelBinding {
        val root = inflater.inflate(R.layout.action_panel, container, false) as LinearLayout
        return ActionPanelBinding(root, root.findViewById(R.id.progressBar))
    }
}
