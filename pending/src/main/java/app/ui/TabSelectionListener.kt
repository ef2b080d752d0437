package app.ui

import com.bralerix.ui.BaseTrackedFragment

interface TabSelectionListener {
    /**
     * Both callbacks may receive a null fragment.
     */
    fun onTabSelected(fragment: BaseTrackedFragment?)
    fun onTabReselected(fragment: BaseTrackedFragment?)
}
