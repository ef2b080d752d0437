package app.crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import crop.getBitmapFromUri
import crop.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * State of the old theme maker's crop screen (com.bralerix.tortaren.crop.ImageCropActivity):
 * the picture decoded from the picked uri, the apply request, and the saved crop's uri.
 */
class ImageCropViewModel : ViewModel() {

    private val pictureData = MutableLiveData<Bitmap>()

    /** The picture decoded from the picked uri, shown in the crop view. */
    val uriSource: LiveData<Bitmap> = pictureData

    private val applyData = MutableLiveData<Bitmap>()

    /** Fires with the shown picture when apply is pressed; the screen then crops and saves it. */
    val bitmapSource: LiveData<Bitmap> = applyData

    /** The saved crop's uri; null when decoding, cropping or saving failed. */
    val cropResult = MutableLiveData<Uri?>()

    val completeSource: LiveData<Uri?> = cropResult

    /** Asks for the shown picture to be cropped; does nothing before a picture is shown. */
    fun complete() {
        pictureData.value?.let { applyData.value = it }
    }

    /** Decodes on Dispatchers.IO; a picture that cannot be read ends the screen with null. */
    suspend fun decodeUri(context: Context, uri: Uri) {
        val bitmap = withContext(Dispatchers.IO) { getBitmapFromUri(context, uri) }
        if (bitmap == null) {
            cropResult.value = null
        } else {
            pictureData.value = bitmap
        }
    }

    /** Saves the cropped bitmap on Dispatchers.IO and publishes its uri (null on failure). */
    suspend fun saveCroppedBitmap(context: Context, bitmap: Bitmap) {
        cropResult.value = withContext(Dispatchers.IO) { saveBitmap(context, bitmap) }
    }
}
