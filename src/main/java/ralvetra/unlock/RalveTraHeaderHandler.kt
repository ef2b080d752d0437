/*
 * RalveTraHeaderHandler ignores its Int and calls updateList; the header action handler forwards
 * each click to onActionClick.
 */
package ralvetra.unlock

import android.view.View

class RalveTraHeaderHandler(private val host: RalveTraUnlockFragment) :
    (Int) -> Unit {

    override fun invoke(products: Int) {
        host.updateList()
    }
}

class RalveTraHeaderActionClickHandler(private val host: RalveTraUnlockFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        host.onActionClick()
    }
}
