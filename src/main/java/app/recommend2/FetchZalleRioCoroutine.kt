/*
 * Fetches ZalleRio resources for a key, converts them to resource items and drops those that
 * ActionFunction matches against the formatter's list. It then publishes at most ten of the rest
 * through appendMoreItem into fontLiveData.
 */
package app.recommend2

import app.sticker3.ActionFunction
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import zallerio.ui.handlers.ZalleRioFormatter
import app.data.remote.ResourceRepository

suspend fun fetchZalleRioCoroutine(key: String?, viewModel: RecommendViewModel) {
    // A null key skips the request, so null is passed on to toZalleRioResourceItemList.
    val zalleRioData = key?.let {
        ResourceRepository.getZalleRio(
            type = 0,
            pages = 30,
            key = it,
        )
    }
    val zalleRioResourceItemList = toZalleRioResourceItemList(zalleRioData)
    val resItemList = zalleRioResourceItemList?.toMutableList()
    // A null or empty list leaves fontLiveData unchanged.
    if (!resItemList.isNullOrEmpty()) {
        val fullFontNodes = ZalleRioFormatter.getInstance().getZalleRioList()
        resItemList.removeAll { ActionFunction(fullFontNodes, 15)(it) as Boolean }
        viewModel.fontLiveData.value = viewModel.appendMoreItem(
            resItemList.take(10),
        )
    }
}
