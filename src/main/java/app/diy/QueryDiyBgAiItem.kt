/*
 * Polls the remote AI generator once for a prompt and moves the shared DiyAiHelper item to failed,
 * retrying or done. With no connection, a failed response or a failCount of 60 or more, the item
 * gets status 3 and loading stops. An empty URL otherwise schedules retryAction after one second.
 * When a URL arrives, the preview is downloaded, the item gets status 2 and polling stops at 100.
 */
package app.diy

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.widget.Toast
import app.ContextHolder
import app.theme.action.DiyTrackReporter
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.mbridge.msdk.dycreator.baseview.a_2
import com.bralerix.plugin.track.TrackSpec
import tracking2.reportEvent
import tracking2.toBundle
import ai.remote.AiRemoteDataSource
import app.diy.background.DownloadPreviewTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ikeyboard.theme.silver.pink.minny.R

suspend fun queryDiyBgAiItem(prompt:String) {
    val instance = DiyAiHelper
    val oldItem: DiyBgAiItem? = instance.aiItemAlias.value
    val context = ContextHolder.getInstance().context
    val connectivity = context.getSystemService("connectivity") as ConnectivityManager
    // Any exception while reading the network state counts as offline.
    val networkInfo: NetworkInfo? = try {
        connectivity.activeNetworkInfo
    } catch (_: Exception) { null }

    if (networkInfo == null || !networkInfo.isConnected) {
        instance.loadingLiveData.value = false
        oldItem?.let {
            it.status = 3
            a_2.postIntValue(0, instance.progressLiveData)
            instance.aiItemLiveData.value = it
            DiyTrackReporter.reportAiUnlockFailed(it, instance.failCount * 10)
        }
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
        return
    }

    val genResp = AiRemoteDataSource.getAIGenerateItem(prompt)
    val resultUrl = genResp?.url
    if (resultUrl.isNullOrEmpty()) {
        // Fails when the server reports failure or failCount reaches 60; otherwise loading stays
        // on and the poll is retried.
        if (genResp?.isFailed() == true || instance.failCount >= 60) {
            instance.loadingLiveData.value = false
            oldItem?.let {
                it.status = 3
                instance.stopPolling(0)
                instance.aiItemLiveData.value = it
                DiyTrackReporter.reportAiUnlockFailed(it, instance.failCount * 10)
            }
        } else {
            instance.mainHandler.postDelayed(instance.retryAction::invoke, 1000)
        }
    } else {
        oldItem?.apply {
            targetOnlineUrl = genResp?.url
            val downloadUrl = targetOnlineUrl ?: ""
            // The download runs on Dispatchers.IO; a null Uri still leaves status 2, with a null
            // targetUri.
            val uri: Uri? = withContext(Dispatchers.IO) {
                DownloadPreviewTask(instance.aiApi, context, downloadUrl).download()
            }
            targetUri = uri?.toString()
            status = 2
            instance.stopPolling(100)
            instance.aiItemLiveData.value = this

            // Report the generated result with its status, feature name and elapsed time
            val time = instance.failCount * 10
            val spec: TrackSpec = DiyTrackReporter.createSpec()
            spec.putExtra("status", DiyTrackReporter.getAiStatus(this))
            spec.putExtra("name", item?.featureDesc ?: "")
            spec.putExtra("time", time.toString())
            reportEvent(1, "ai_unlock_page", "generated", spec.toBundle())
        }
        instance.loadingLiveData.value = false
    }

    // Reached on every path past the network check, including the retry path, so each poll reports
    // progress.
    oldItem?.let {
        DiyTrackReporter.reportAiProgressInquire(it, instance.failCount * 10)
    }
}

/** The coroutine block that runs [queryDiyBgAiItem] for one prompt. */
class QueryDiyBgAiItem(private val prompt: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the query runs in whatever context invokes the block.
     */
    override suspend fun invoke(scope: CoroutineScope) = queryDiyBgAiItem(prompt)
}
