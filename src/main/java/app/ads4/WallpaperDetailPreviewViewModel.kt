/*
 * Holds the wallpaper detail preview's state as LiveData pairs: a mutable field that helpers write
 * and a read-only view for observers. It also turns a wallpaper's resource content into a
 * displayable WallpaperContent and builds tracking events. download hands the work to
 * WallpaperDetailInitializeCoroutine, which sets the wallpaper field, calls updateLockState and
 * stores what loadContent returns. The tracking methods read the wallpaper from
 * mutableWallpaperLiveData, not from the wallpaper field, so they see only what has been posted
 * there.
 */
package app.ads4

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ContextHolder
import app.sensor.OrientationTracker
import com.kk.wallpaper.pack.WallpaperContent
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperResContent
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.utils.app.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import subscribe.Subscribe2
import tracking2.reportEvent
import tracking2.toBundle
import tracking2.lockLabel
import tracking2.lockTypeLabel
import wallpaper.download.ElementsDownloadJob
import wallpaper.download.ParallaxDownloadJob

class WallpaperDetailPreviewViewModel : ViewModel() {

    var wallpaper: Wallpaper? = null
    val mutableContentLiveData = MutableLiveData<WallpaperContent>()
    val contentLiveData: LiveData<WallpaperContent> = mutableContentLiveData

    val mutableWallpaperLiveData = MutableLiveData<Wallpaper>()
    val wallpaperLiveData: LiveData<Wallpaper> = mutableWallpaperLiveData

    val mutableLockStateLiveData = MutableLiveData<Int>()
    val lockStateLiveData: LiveData<Int> = mutableLockStateLiveData

    val mutableLoadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = mutableLoadingLiveData

    val mutableEmptyLiveData = MutableLiveData<Boolean>()
    val emptyLiveData: LiveData<Boolean> = mutableEmptyLiveData

    // What the preview page shows: the effect drawn over the wallpaper, the wallpaper's size, the
    // view laid over the preview, the preview's corner radius and whether it takes touches.
    val effectPath = MutableLiveData<String>()
    val wallpaperSize = MutableLiveData<Size>()
    val previewView = MutableLiveData<View>()
    val cornerRadius = MutableLiveData<Float>()
    val touchEnabled = MutableLiveData<Boolean>()

    /**
     * Picks a single content kind in a fixed order: video, then gravity elements, then parallax
     * (only with a gyroscope), then the plain image. Without a context an empty WallpaperContent
     * is returned. For example, content with both videoUrl and imageUrl yields only the video Uri,
     * and parallax on a device without a gyroscope falls through to the image.
     */
    suspend fun loadContent(content: WallpaperResContent): WallpaperContent {
        val context = ContextHolder.getInstance().context
            ?: return WallpaperContent()

        content.videoUrl?.let { videoUrl ->
            val file = AppUtils.runWithContext(videoUrl, context)
            // A null file still returns here with a null Uri, so the image is not tried.
            return WallpaperContent(null, null, file?.let { Uri.fromFile(it) })
        }
        content.gravityImage?.let { gravityImage ->
            val elements = withContext(Dispatchers.IO) { ElementsDownloadJob(gravityImage, context).download() }
            return WallpaperContent(null, null, null, elements)
        }
        val parallax = content.parallax
        if (parallax != null) {
            // Gyroscope support is looked up once and then cached.
            val hasGyroscope = OrientationTracker.hasGyroscope ?: run {
                // A missing sensor manager counts as no gyroscope, and that false is cached as
                // well.
                val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                val supported = sensorManager != null &&
                        sensorManager.getSensorList(Sensor.TYPE_ALL).any { it.type == Sensor.TYPE_GYROSCOPE }
                OrientationTracker.hasGyroscope = supported
                supported
            }
            if (hasGyroscope) {
                val loadedParallax = withContext(Dispatchers.IO) { ParallaxDownloadJob(parallax, context).download() }
                return WallpaperContent(
                    null,
                    null,
                    null,
                    null,
                    loadedParallax
                )
            }
        }
        // Reached only when no other kind applied; a missing imageUrl or a null file gives a null
        // image Uri.
        val imageUri = content.imageUrl?.let { imageUrl ->
            AppUtils.runWithContext(imageUrl, context)?.let { Uri.fromFile(it) }
        }
        return WallpaperContent(null, imageUri)
    }

    /**
     * Fills the spec from the "page_name" argument and the current wallpaper LiveData value. With
     * no wallpaper, title and key become "0" and rs_type is empty. costCnt is set to 1 only for
     * lock type 1 and is otherwise not set here.
     */
    fun createTrackSpec(arguments: Bundle): TrackSpec {
        return TrackSpec().also { spec ->
            val wallpaper: Wallpaper? = mutableWallpaperLiveData.value
            spec.pageName = arguments.getString("page_name") ?: ""
            spec.type = "wallpaper"
            spec.title = wallpaper?.title ?: "0"
            spec.key = wallpaper?.key ?: "0"
            spec.unlockList = lockTypeLabel(wallpaper?.lock)
            spec.unlockType = lockLabel(wallpaper?.lock)
            if (wallpaper?.lock?.type == 1) {
                spec.costCnt = 1
            }
            // This default of "0" is overwritten by trackDetailPage when a "target" argument is
            // present.
            spec.target = "0"
            spec.putExtra("rs_type", wallpaper?.reportResType ?: "")
            spec.putExtra("show_type", "click")
        }
    }

    fun trackDetailPage(arguments: Bundle?, trace: String) {
        // Null arguments mean no event is reported.
        if (arguments == null) return
        createTrackSpec(arguments).also { spec ->
            arguments.getString("target")?.let { spec.target = it }
            reportEvent(1, "rs_detail_page", trace, spec.toBundle())
        }
    }

    fun trackUnlockPopup(arguments: Bundle?, trace: String) {
        if (arguments == null) return
        reportEvent(1, "rs_unlock_popup", trace, createTrackSpec(arguments).toBundle())
    }

    /** Reports that the guide tip over the loaded wallpaper was shown. */
    fun trackGuideTipExpose(arguments: Bundle?) {
        if (arguments == null) return
        reportEvent(1, "rs_detail_page", "guide_tip_show", createTrackSpec(arguments).toBundle())
    }

    /** A list's wallpaper carries no content: it is fetched again from the server, then its content is loaded. */
    suspend fun download(wallpaper: Wallpaper) = WallpaperDetailInitializeCoroutine(this, wallpaper)()

    /** With the wallpaper known, its lock state can be shown. */
    fun onWallpaperReady() {
        updateLockState()
    }

    /**
     * Writes the lock state only while it is still null, so a value already present is never
     * recomputed by this method. A null wallpaper writes nothing. A locked wallpaper gives 2 when
     * not subscribed and 1 when subscribed; an unlocked one always gives 1.
     */
    fun updateLockState() {
        val wallpaper = wallpaper
        if (wallpaper != null && mutableLockStateLiveData.value == null) {
            mutableLockStateLiveData.value = if (wallpaper.isLocked()) {
                if (!Subscribe2.isSubscribed) 2 else 1
            } else {
                1
            }
        }
    }
}
