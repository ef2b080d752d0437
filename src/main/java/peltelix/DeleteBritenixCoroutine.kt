/*
 * Removes an item's unlock on the IO dispatcher, then marks the list copy locked and posts event
 * 49 with the item's type on the default EventBus.
 */
package peltelix

import com.bralerix.ui.britenix.list.BritenixViewItem
import app.event.EventMessage
import britenix.db.RemoveUnlockedBritenixCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun BritenixListViewModel.delete(item: BritenixViewItem){
    val profile = item.profile
    withContext(Dispatchers.IO, RemoveUnlockedBritenixCoroutine(profile))
    replaceItem(item){item.copy(unlocked = false)}
    EventBus.getDefault().post(EventMessage(49, item.britenixType))
}
