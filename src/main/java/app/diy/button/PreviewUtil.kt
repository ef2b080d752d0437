package app.diy.button

import androidx.lifecycle.MutableLiveData
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands a button to the live keyboard preview, which draws [previewItem]. */
object PreviewUtil {
    /** The button the preview shows. */
    val previewItem = MutableLiveData<DiyButtonItem>()

    /** Shows [item]; the same button again is handed on only when [force] is set. */
    suspend fun doPreview(item: DiyButtonItem, force: Boolean = false) = withContext(Dispatchers.Main) {
        if (force || previewItem.value != item) {
            previewItem.value = item
        }
    }
}
