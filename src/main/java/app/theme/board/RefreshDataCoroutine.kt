/*
 * Loads one page of items for the module, choosing its start index from today's weekday, and swaps
 * it into the adapter while a loading bar replaces the list, title and action views. The fetched
 * flag blocks reentry during the load and stays set after a successful one.
 */
package app.theme.board

import android.view.View
import java.util.Calendar
import app.util.ViewHelpers

internal suspend fun runRefreshData(module: ZenviViaModule) {
    if (module.fetched) return
    // Sunday and any other value map to 0; for example, Wednesday with pageSize 8 gives index 24.
    val dayFactor = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> 1; Calendar.TUESDAY -> 2; Calendar.WEDNESDAY -> 3
        Calendar.THURSDAY -> 4; Calendar.FRIDAY -> 5; Calendar.SATURDAY -> 6
        else -> 0
    }
    val index = dayFactor * module.pageSize
    if (module.adapter.items.size > 0 && index == module.selectedIndex) return

    module.fetched = true
    val binding = module.binding
    if (binding != null) {
        ViewHelpers.hide(binding.recyclerView)
        ViewHelpers.hide(binding.title)
        ViewHelpers.hide(binding.flAction)
        binding.loadingBar.setVisibility(View.VISIBLE)
    }
    val items = module.loadPage(index)
    if (items.isNotEmpty()) {
        module.selectedIndex = index
        module.adapter.items.clear()
        module.adapter.items.addAll(items)
        module.adapter.notifyDataSetChanged()
        module.loadThumbnail()
    } else {
        // Cleared on an empty page so that a later call can try again.
        module.fetched = false
    }
    // Binding is read again after the suspending load, so the views updated are the ones present
    // now.
    val finalBinding = module.binding
    if (finalBinding != null) {
        if (module.adapter.items.size > 0) {
            ViewHelpers.show(finalBinding.recyclerView)
            ViewHelpers.show(finalBinding.title)
            ViewHelpers.show(finalBinding.flAction)
        }
        finalBinding.loadingBar.setVisibility(View.GONE)
    }
}
