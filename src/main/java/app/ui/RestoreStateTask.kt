package app.ui

import app.theme.list.HomeFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the home pager back to the selected tab.
 */
class RestoreStateTask(val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewPager = fragment.viewPager
        // Skips silently when the pager is null, leaving the page unchanged.
        if (viewPager != null) {
            viewPager.setCurrentItem(fragment.selectedIndex)
        }
    }
}
