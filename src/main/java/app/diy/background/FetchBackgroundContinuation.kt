/*
 * Fetches the DIY backgrounds and passes them to addLocalList. It then sets isEmpty if the list is
 * empty or publishes it to items otherwise, and clears isLoading in both cases.
 */
package app.diy.background

import kotlinx.coroutines.CoroutineScope

suspend fun BackgroundViewModel.fetchBackground() {
    val list = fetchDiyBackgrounds()
    addLocalList(list)
    if (list.isEmpty()) {
        isEmpty.value = true
    } else {
        items.value = list
    }
    isLoading.value = false
}

/** The coroutine block that runs [fetchBackground] on one view model. */
class FetchBackgroundContinuation(private val viewModel: BackgroundViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchBackground()
}
