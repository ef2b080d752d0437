/*
 * A coroutine step that selects the HOT tab on the home fragment's pager and registers its page
 * change listener at most once, guarded by listenerAttached.
 */
package app.ui

import app.theme.list.HomeFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Selects the hot tab and attaches the page change listener once.
 */
class SelectTabTask(val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.tabs != null) {
            // indexOf returns -1 when HOT is not among the tabs, and that -1 is stored and passed
            // to setCurrentItem.
            fragment.selectedIndex = fragment.tabs!!.items.indexOf(HomeFragment.TabType.HOT)
            if (fragment.viewPager != null) {
                fragment.viewPager!!.setCurrentItem(fragment.selectedIndex)
            }
            if (!fragment.listenerAttached) {
                if (fragment.viewPager != null) {
                    val listener = fragment.pageChangeListener
                    // Removing before adding leaves a single registration, and the flag is set
                    // only when a pager exists, so a later run tries again.
                    fragment.viewPager!!.removeOnPageChangeListener(listener)
                    if (fragment.viewPager != null) {
                        fragment.viewPager!!.addOnPageChangeListener(listener)
                    }
                    fragment.listenerAttached = true
                }
            }
        }
    }
}
