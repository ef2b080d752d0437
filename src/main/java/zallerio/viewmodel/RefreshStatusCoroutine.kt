/*
 * Recomputes a resource's status on Dispatchers.Default and assigns it to the detail view model's
 * statusLiveData.
 */
package zallerio.viewmodel

import com.bralerix.zallerio.model.ZalleRioResouce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ZalleRioDetailViewModel.refreshZalleRioStatus(resource: ZalleRioResouce) {
    statusLiveData.value = withContext(Dispatchers.Default) {
        resource.status()
    }
}
