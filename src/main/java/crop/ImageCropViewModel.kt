/*
 * Runs the crop screen's two background jobs in viewModelScope and hands the results to observers
 * through LiveData. One job decodes a picked URI into a bitmap on the IO dispatcher, and the other
 * saves the cropped bitmap on the Default dispatcher. Only read-only LiveData views are exposed.
 * The mutable ones are set after withContext returns, back on the scope's main dispatcher.
 */
package crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageCropViewModel : ViewModel() {

    private val bitmapLiveData: MutableLiveData<Bitmap> = MutableLiveData()
    val bitmapDataAlias: LiveData<Bitmap> = bitmapLiveData

    private val completedLiveData: MutableLiveData<Unit> = MutableLiveData()
    val completedDataAlias: LiveData<Unit> = completedLiveData

    private val selectedUriLiveData: MutableLiveData<Uri> = MutableLiveData()
    val selectedUriDataAlias: LiveData<Uri> = selectedUriLiveData

    fun apply(context: Context, bitmap: Bitmap) = viewModelScope.launch {
        val uri: Uri? = withContext(Dispatchers.Default) {
            saveBitmap(context, bitmap)
        }
        // A failed save posts null, so observers of selectedUriDataAlias must handle a null Uri.
        selectedUriLiveData.value = uri
    }

    fun decodeUriForBitmap(context: Context, uri: Uri) = viewModelScope.launch {
        val bitmap = withContext(Dispatchers.IO) {
            getBitmapFromUri(context, uri)
        }
        // A failed decode sends no bitmap update, and completedLiveData fires instead.
        if (bitmap == null) {
            completedLiveData.value = Unit
            return@launch
        }
        bitmapLiveData.value = bitmap
    }

}
