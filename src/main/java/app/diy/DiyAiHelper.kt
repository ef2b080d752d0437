/*
 * Runs an image-to-image AI request for a DIY background and exposes its state through LiveData.
 * postAiRequest copies or re-encodes the picked image into the cache on the IO dispatcher, uploads
 * it with the chosen feature's parameters and stores the returned prompt id on the current item.
 * toggleRequest then either queries that prompt id or retries after a second, and schedulePoll
 * arms a refresh runnable. cancelAiRequest, stopPolling and reset tear this down again. The
 * handler uses the main looper and MainScope runs on the main dispatcher, so LiveData values set
 * in these paths are set on the main thread.
 */
package app.diy

import ad.manager.SharedProvider
import ai.AiRepository
import ai.remote.AiRemoteDataSource
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.c_2
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import app.ContextHolder
import app.diy.background.SaveBackgroundTask
import app.settings.ServiceProvider
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import com.bralerix.data.ai.data.AiRequestData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DiyAiHelper {
    private const val TAG = "DiyAiHelper"

    val aiApi: SaveBackgroundTask = SaveBackgroundTask()
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * MainScope dispatches on the main thread, so launched blocks may set LiveData values
     * directly; withContext moves only the file work off it.
     */
    val scope = MainScope()
    private var aiRequestJob: Job? = null
    var promptJob: Job? = null

    // poll
    @JvmField
    var pollCount = 0
    var failCount = 0
    @JvmField
    var pollingActive: Boolean = true
    private var retryCount = 0

    // ai style
    private var cancelRequested = false
    val retryAction: ServiceProvider = ServiceProvider(4)
    @JvmField
    val refreshAction: SharedProvider = SharedProvider(2)

    // Wrapped once, so that removeCallbacks() matches the instance posted before
    private val retryRunnable = Runnable { retryAction() }
    private val refreshRunnable = Runnable { refreshAction() }

    // live data
    val loadingLiveData = MutableLiveData<Boolean>()
    val progressVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * This is an alias of the same instance, as are errorVisible, progress and aiItemAlias for
     * their backing fields, so observers of either name see every change.
     */
    val progressVisibleAlias: MutableLiveData<Boolean> = progressVisibleLiveData
    private val errorVisibleLiveData = MutableLiveData<Boolean>()
    val errorVisible: MutableLiveData<Boolean> = errorVisibleLiveData
    @JvmField
    val progressLiveData = MutableLiveData<Int>()
    val progress: MutableLiveData<Int> = progressLiveData
    val aiItemLiveData = MutableLiveData<DiyBgAiItem>()
    val aiItemAlias: MutableLiveData<DiyBgAiItem> = aiItemLiveData
    /**
     * Holds the feature list cached by getAiStyleItems and cleared by reset.
     */
    private val featureItemsLiveData = MutableLiveData<List<AiPicToPicFeatureItem>>()

    /**
     * Removing every callback and message drops any pending retry and refresh runnables, so
     * nothing fires after reset; jobs are cancelled and counters, flags and cached values cleared.
     */
    fun reset() {
        mainHandler.removeCallbacksAndMessages(null)
        aiRequestJob?.cancel(null)
        aiRequestJob = null
        promptJob?.cancel(null)
        promptJob = null
        pollCount = 0
        failCount = 0
        pollingActive = false
        cancelRequested = false
        featureItemsLiveData.value = null
        aiItemLiveData.value = null
        loadingLiveData.value = false
    }


    fun toggleRequest(start: Boolean) {
        if (start) {
            // A cancel that arrived while the item had status 0 is carried out here instead of
            // restarting the request.
            if (cancelRequested) {
                cancelAiRequest()
                return
            }
            val item = aiItemLiveData.value
            // Setting the same item again re-notifies observers.
            aiItemLiveData.value = item
            val promptId = item?.promptId
            // While the upload has stored no prompt id, the retry runnable runs again after 1000
            // ms.
            if (promptId.isNullOrEmpty()) {
                mainHandler.postDelayed(retryRunnable, 1000L)
            } else {
                val job = QueryDiyBgAiItem(item?.promptId ?: "")
                promptJob = scope.launch(block = job)
            }
            schedulePoll()
        } else {
            // Stopping cancels both jobs and the pending retry; the refresh runnable is removed
            // only by stopPolling or reset.
            aiRequestJob?.cancel(null)
            promptJob?.cancel(null)
            mainHandler.removeCallbacks(retryRunnable)
        }
    }

    fun schedulePoll() {
        pollingActive = true
        // The runnable is removed first so at most one refresh is pending; each call restarts the
        // 857 ms delay.
        mainHandler.removeCallbacks(refreshRunnable)
        mainHandler.postDelayed(refreshRunnable, 857L)
    }

    fun cancelAiRequest() {
        loadingLiveData.value = false
        mainHandler.removeCallbacks(retryRunnable)
        val item = aiItemLiveData.value ?: return
        // An item with any status other than 0 is marked 3 and set again to notify observers; a
        // status-0 item only raises cancelRequested, which the next toggleRequest(true) acts on.
        if (item.status != 0) {
            item.status = 3
            aiItemLiveData.value = item
            return
        }
        cancelRequested = true
    }

    fun stopPolling(progress: Int) {
        // A progress of -1 leaves the value unchanged: stopPolling(100) shows 100, while
        // stopPolling(-1) only stops polling.
        if (progress != -1) {
            progressLiveData.value = progress
        }
        pollingActive = false
        mainHandler.removeCallbacks(refreshRunnable)
    }

    suspend fun getAiStyleItems(): List<AiPicToPicFeatureItem>? {
        val currentList = featureItemsLiveData.value
        // The list is fetched only when none is cached or the cached one is empty; setting value
        // here requires the main thread.
        if (currentList.isNullOrEmpty()) {
            val latestList = AiRepository.getDiyBgAiFeatureList()
            featureItemsLiveData.value = latestList
        }
        return featureItemsLiveData.value
    }

    fun postAiRequest(aiBgItem: DiyBgAiItem) {
        // Only one request runs at a time: a second call while loading is true is logged and
        // dropped.
        if (loadingLiveData.value == true) {
            Log.e(TAG, "postAiRequest: already exist loading task")
            return
        }
        pollCount = 0
        failCount = 0
        loadingLiveData.value = true
        cancelRequested = false
        if (aiBgItem.taskId == null) {
            // An item without a task id gets the elapsed realtime in milliseconds as a string,
            // such as "123456".
            aiBgItem.taskId = SystemClock.elapsedRealtime().toString()
        }
        if (aiBgItem.status != 0) {
            aiBgItem.status = 1
        }
        aiItemLiveData.value = aiBgItem

        aiRequestJob = scope.launch {
            // Retry and polling start before the upload only for items whose status is not 0.
            if (aiBgItem.status != 0) {
                mainHandler.postDelayed(retryRunnable, 1000)
                schedulePoll()
            }
            val uri = Uri.parse(aiBgItem.originalUrl)
            val uploadFile = withContext(Dispatchers.IO) {
                try {
                    val resolver = ContextHolder.instance.context.contentResolver
                    if (resolver != null) {
                        val mimeType = resolver.getType(uri)
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
                        // jpg, jpeg, webp and png are copied byte for byte. Any other type, such
                        // as gif, is decoded and re-encoded as JPEG, falling back to a raw copy
                        // with that extension when decoding fails. A null MIME type gives an empty
                        // extension and so takes the decode path.
                        when (extension.lowercase(Locale.ROOT)) {
                            "jpg", "jpeg", "webp", "png" -> copyUriToCache(resolver, uri, extension)
                            else -> saveBitmapToCache(resolver, uri) ?: copyUriToCache(resolver, uri, extension)
                        }
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "getUploadFile: ", e)
                    null
                }
            }
            if (uploadFile == null) {
                Log.e(TAG, "postAiRequest: file is null $aiBgItem")
                cancelAiRequest()
                return@launch
            }
            val useStyle = aiBgItem.item
            val requestData =
                AiRequestData(
                    useStyle.featureType, useStyle.featurePrompt ?: "",
                    useStyle.featureStyle,
                )
            val result = AiRemoteDataSource.postAiRequest(requestData, uploadFile)
            Log.d(TAG, "postAiRequest: upload result: $result")

            if (result != null && result.success && !result.data.isNullOrEmpty()) {
                // The prompt id goes into whatever item aiItemLiveData holds now, without setting
                // the value again, so observers are not notified; toggleRequest reads it later.
                aiItemLiveData.value?.promptId = result.data
            } else {
                // 失败兜底：标记失败并结束加载
                cancelAiRequest()
            }
        }
    }

    /**
     * Decodes the whole stream into a bitmap and writes it as JPEG at quality 80. Returns null
     * when the resolver opens no stream, decoding yields no bitmap, or compress reports failure.
     */
    @Throws(IOException::class)
    fun saveBitmapToCache(resolver: ContentResolver, uri: Uri): File? {
        val nameSeed = (System.currentTimeMillis())
        val inputFile = File(ContextHolder.instance.context.cacheDir.absolutePath, c_2.h(nameSeed, "img_", ".jpg"))
        var success = false
        resolver.openInputStream(uri)?.use { input ->
            FileOutputStream(inputFile).use { fos ->
                val bitmap = BitmapFactory.decodeStream(input)
                success = bitmap?.let { bmp ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                } ?: false
            }
        }
        // The partly written file is deleted, so a failed decode or compress leaves nothing in the
        // cache.
        if (!success && inputFile.exists()) {
            inputFile.delete()
        }
        return if (success) inputFile else null
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; an empty extension gets the
     * same name form as saveBitmapToCache. If the resolver opens no stream, the File is still
     * returned but nothing is written to it.
     */
    @Throws(IOException::class)
    fun copyUriToCache(resolver: ContentResolver, uri: Uri, extension: String): File {
        val fileName = if (extension.isEmpty()) {
            c_2.h(System.currentTimeMillis(), "img_", ".jpg")
        } else {
            "img_${System.currentTimeMillis()}.$extension"
        }
        val file = File(ContextHolder.instance.context.cacheDir.absolutePath, fileName)
        resolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(1024)
                var read: Int
                while (input.read(buffer).also { read = it } > 0) {
                    output.write(buffer, 0, read)
                }
            }
        }
        return file
    }
}
