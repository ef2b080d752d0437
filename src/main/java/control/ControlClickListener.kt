package control

import android.view.View

/**
 * Shared by the DIY preview's control panels: a tap on a panel is taken here, so it does not reach
 * the views behind it.
 */
class ControlClickListener(val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
