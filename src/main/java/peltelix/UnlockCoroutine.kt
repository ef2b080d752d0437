/*
 * Marks the matching row unlocked in a copy of the list.
 */
package peltelix

import com.bralerix.ui.britenix.list.BritenixViewItem

suspend fun BritenixListViewModel.unlock(item: BritenixViewItem){
    replaceItem(item){item.copy(unlocked = true)}
}
