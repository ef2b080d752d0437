/*
 * Callbacks for a tab being selected or selected again, each given that tab's fragment, which may
 * be null.
 */
package app.ui

import androidx.fragment.app.Fragment

interface TabSelectionListener {
    fun onTabSelected(fragment: Fragment?)
    fun onTabReselected(fragment: Fragment?)
}
