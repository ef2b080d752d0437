/*
 * Loads a font style into the detail screen. It fills the preview, try-text and status LiveData,
 * then rebuilds the grid items from a letter list chosen by the view model's stored resource.
 * Status is computed off the main thread, and the final action item reuses that status, so it has
 * to be built after the status is set.
 */
package zallerio.viewmodel

import android.app.Application
import app.zallerio.ZalleRioActionItem
import app.zallerio.ZalleRioLetterItem
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.ui.handlers.ZalleRioFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.CoolFontLetterState

/**
 * @param resource 当前字体样式
 */
suspend fun ZalleRioDetailViewModel.attachResource(resource: ZalleRioResouce) {
    val statusLiveData = statusLiveData
    val application = getApplication<Application>()
    val current = this.resource
    // The letter set follows the stored this.resource, not the argument: upper case only, lower
    // case only, or, when both or neither flag is set, each upper letter joined with its lower
    // one, e.g. "A" and "a" give "Aa".
    val letters = let {
        when {
            current == null -> {
                ZalleRioDetailViewModel.UPPER_LETTERS.toMutableList()
            }
            current.isSupportUpperCase && !current.isSupportLowCase -> {
                ZalleRioDetailViewModel.UPPER_LETTERS.toMutableList()
            }
            !current.isSupportUpperCase && current.isSupportLowCase -> {
                ZalleRioDetailViewModel.LOWER_LETTERS.toMutableList()
            }
            else -> {
                ZalleRioDetailViewModel.UPPER_LETTERS.toMutableList()
                    .mapIndexed { index, upper -> "$upper${ZalleRioDetailViewModel.LOWER_LETTERS[index]}" }
                    .toMutableList()
            }
        }
    }
    val placeholder = application.getString(R.string.zallerio_content_try_hint)
    previewLiveData.value = resource.preview
    tryTextLiveData.value = ZalleRioFormatter.getInstance().format(placeholder, resource)
    // status() runs on Dispatchers.Default, and its result is assigned after resuming on the
    // caller's context.
    statusLiveData.value = withContext(Dispatchers.Default) {
        resource.status()
    }
    val items = mutableListOf<Any>()
    val attached = this.resource
    // Without a stored resource the raw letters are listed; otherwise each one is rendered in that
    // resource's style, and format must return non-null here.
    if (attached == null) {
        items.addAll(letters.map { ZalleRioLetterItem(it) })
    } else {
        letters.forEach {
            val text = ZalleRioFormatter.getInstance().format(it, attached)!!
            items += ZalleRioLetterItem(text)
        }
    }
    // add button item.
    items += ZalleRioActionItem().also { it.status = statusLiveData.value ?: CoolFontLetterState.LOCKED }
    itemsLiveData.value = items
}
