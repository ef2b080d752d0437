/*
 * Applies the selected wallpaper to the device along one of five paths: a bundled internal image,
 * a parallax scene, a gravity scene, a video, or a plain image chosen from the wallpaper's
 * content. apply() turns loading on and launches a coroutine in viewModelScope. Downloads and
 * decodes run on Dispatchers.IO, and results return on the main thread through
 * ConsumableEvent-wrapped LiveData. intResultLiveData carries a finished result, while the
 * parallax, gravity and video streams fire when this app's matching live wallpaper service is not
 * the active one. The wallpaper field is read by both apply() and reportApplyPopup(), so it has to
 * be assigned before either call.
 */
package wallpaper.setdialog

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.kk.parallax3d.model.Parallax
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.utils.app.AppUtils
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.jbox2d.BoxElements
import com.tallatro.videowallpaper.VideoWallpaperService
import wallpaper.download.ElementsDownloadJob
import wallpaper.download.ParallaxDownloadJob
import wallpaper.download.applyWallpaper
import app.ui.util.ConsumableEvent
import wallpaper.gravity.GravityWallpaperSettings
import h4.o0_2
import wallpaper.holder.WallpaperHolder
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.WallpaperSetter
import app.sticker3.BundleHelper
import app.sensor.OrientationTracker
import tracking2.lockLabel
import tracking2.lockTypeLabel
import app.util.AppUtils as WallpaperAppUtils
import video.ServiceHolder

class WallpaperSetupViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the Application so the view model can reach resources, preferences and system services
     * without an Activity.
     */
    val app = application

    /**
     * apply() copies this into a local at coroutine start, so reassigning it mid-apply does not
     * change the running path.
     */
    var wallpaper: Wallpaper? = null

    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Each exposed property is the same object as its private-looking twin, not a read-only view.
     */
    val loadingExposed: MutableLiveData<Boolean> = loadingLiveData

    /**
     * Carries the outcome as ResultSetBg: the position (0 when none was given), whether it
     * succeeded, and, on the plain-image path, a LiveResult.
     */
    val intResultLiveData = MutableLiveData<ConsumableEvent<ResultSetBg>>()
    val intResultExposed: MutableLiveData<ConsumableEvent<ResultSetBg>> = intResultLiveData
    val parallaxResultLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val parallaxResultExposed: MutableLiveData<ConsumableEvent<Unit>> = parallaxResultLiveData
    val gravityResultLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val gravityResultExposed: MutableLiveData<ConsumableEvent<Unit>> = gravityResultLiveData
    val videoResultLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val videoResultExposed: MutableLiveData<ConsumableEvent<Unit>> = videoResultLiveData

    /**
     * Any uncaught throwable in apply's coroutine, such as a failed download or decode, only
     * clears loading and posts no result event.
     */
    private val errorHandler = CoroutineExceptionHandler { _, _ -> loadingLiveData.value = false }

    /**
     * Checks paths in this order: internal, parallax (only with a gyroscope), gravity, video,
     * plain image. For example, content holding both parallax and gravityImage on a device without
     * a gyroscope takes the gravity path.
     */
    fun apply(position: Int?) {
        loadingLiveData.value = true
        viewModelScope.launch(errorHandler) {
            val wallpaper = wallpaper
            if (wallpaper != null && wallpaper.isInternalWallpaper) {
                setInternalWallpaper(position)
                return@launch
            }
            val content = wallpaper?.content ?: run {
                loadingLiveData.value = false
                return@launch
            }
            val parallaxImage = content.parallax
            val gravityImage = content.gravityImage
            val videoUrl = content.videoUrl
            // A missing imageUrl becomes an empty string that is still handed to
            // setSolidWallpaper.
            val wallpaperUrl = content.imageUrl ?: ""
            if (parallaxImage != null) {
                // Parallax wallpapers are only applied when the device has a gyroscope; the lookup is cached
                val hasGyroscope = OrientationTracker.hasGyroscope ?: run {
                    // The service is cast as nullable, so a missing SensorManager counts as no
                    // gyroscope and is cached as false.
                    val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                    val found = sensorManager?.getSensorList(Sensor.TYPE_ALL)
                        ?.any { it.type == Sensor.TYPE_GYROSCOPE } ?: false
                    OrientationTracker.hasGyroscope = found
                    found
                }
                if (hasGyroscope) {
                    setParallaxWallpaper(parallaxImage)
                    return@launch
                }
            }
            if (gravityImage != null) {
                setGravityWallpaper(gravityImage)
            } else if (videoUrl != null) {
                setVideoWallpaper(videoUrl)
            } else {
                setSolidWallpaper(wallpaperUrl, position)
            }
        }
    }

    private suspend fun setInternalWallpaper(position: Int?) {
        // With no resources the method returns without posting any result.
        val resources = app.resources ?: return
        val success = withContext(Dispatchers.IO) {
            val bitmap = BitmapFactory.decodeResource(resources, WallpaperAppUtils.getWallpaperResId(resources))
            // The Boolean returned by WallpaperSetter becomes the reported success.
            WallpaperSetter.setWallpaper(app, bitmap!!, position)
        }
        intResultLiveData.value = ConsumableEvent(ResultSetBg(position ?: 0, success))
    }

    private suspend fun setParallaxWallpaper(parallax: Parallax) {
        // The downloaded parallax is then serialized with WallpaperHolder.gson for the preference
        // below.
        val finalWallpaper = withContext(Dispatchers.IO) {
            ParallaxDownloadJob(parallax, app).download()
        }
        // save to SharePreferences
        app.getSharedPreferences(
            "parallax_wallpaper_setting", Context.MODE_PRIVATE
        ).edit().putString(
            "parallax_image",
            WallpaperHolder.gson.toJson(finalWallpaper)
        ).apply()
        // update to SurfaceView
        WallpaperHolder.service?.surfaceView?.setParallax(finalWallpaper)

        // If this app's parallax service is already live, the saved preference and surface update
        // are enough, so success is reported. Otherwise only parallaxResultLiveData fires, and its
        // observer handles the next step.
        if (isWallpaperServiceActive(ParallaxWallpaperService::class)) {
            intResultLiveData.value = ConsumableEvent(ResultSetBg(0, true))
        } else {
            parallaxResultLiveData.value = ConsumableEvent(Unit)
        }
    }

    private suspend fun setGravityWallpaper(elements: BoxElements) {
        // The downloaded elements are stored before the service check, but saveSettings persists
        // them only when the gravity service is already live.
        GravityWallpaperSettings.boxElements = withContext(Dispatchers.IO) {
            ElementsDownloadJob(elements, app).download()
        }
        if (isWallpaperServiceActive(GravityWallpaperService::class)) {
            GravityWallpaperSettings.saveSettings(app)
            intResultLiveData.value = ConsumableEvent(ResultSetBg(0, true))
        } else {
            gravityResultLiveData.value = ConsumableEvent(Unit)
        }
    }

    private suspend fun setSolidWallpaper(wallpaperUrl: String, position: Int?) {
        // applied is null when runWithContext gives nothing, otherwise applyWallpaper's result.
        // Null gives success false with SDK_ERROR, false gives false with NO_ERROR, and true gives
        // true with NO_ERROR.
        val applied = withContext(Dispatchers.IO) {
            AppUtils.runWithContext(wallpaperUrl, app)?.let {
                applyWallpaper(app, it, position)
            }
        }
        // When runWithContext returned null no picture came and nothing was applied: a failure no
        // live wallpaper can help. Only a refused apply falls back to the live wallpaper.
        intResultLiveData.value = ConsumableEvent(
            ResultSetBg(position ?: 0, applied == true, if (applied == null) LiveResult.SDK_ERROR else LiveResult.NO_ERROR)
        )
    }

    private suspend fun setVideoWallpaper(videoUrl: String) {
        // Runs on the calling dispatcher, since no withContext wraps it. When the URI is null, the
        // preferences and player are left untouched, but a result is still posted below.
        val uri = AppUtils.runWithContext(videoUrl, app)?.let { Uri.fromFile(it) }
        if (uri != null) {
            app.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE).edit().apply {
                putInt("video_type", 1)
                putString("video_path", uri.toString())
                putInt("rotation", 0)
                apply()
            }
            // The player is fed the new URI only while ServiceHolder has a running service.
            ServiceHolder.service?.player?.let { player ->
                val mediaItemBuilder = o0_2.a_2()
                mediaItemBuilder.b = uri
                player.F(mediaItemBuilder.a())
                player.prepare()
            }
        }

        if (isWallpaperServiceActive(VideoWallpaperService::class)) {
            intResultLiveData.value = ConsumableEvent(ResultSetBg(0, true))
        } else {
            videoResultLiveData.value = ConsumableEvent(Unit)
        }
    }

    // Whether the live wallpaper currently set is the given service of this app
    private fun isWallpaperServiceActive(serviceClass: KClass<*>): Boolean = try {
        // Both package and fully qualified service name must match. A class without a
        // qualifiedName never matches.
        val info = WallpaperAppUtils.getCurrentWallpaperInfo(app)
        info != null &&
            TextUtils.equals(info.packageName, app.packageName) &&
            TextUtils.equals(info.serviceName, serviceClass.qualifiedName)
    } catch (e: Throwable) {
        // Any throwable counts as not active, which sends callers to their non-active branch.
        e.printStackTrace()
        false
    }

    /**
     * No event is sent when extras is null. A missing wallpaper title or key is reported as "0",
     * costCnt is set to 1 only for lock type 1, and target stays "0" unless a position is given.
     * For example, position "3" gives target "3".
     */
    fun reportApplyPopup(extras: Bundle?, key: String, position: String?) {
        if (extras == null) return
        val wallpaper = wallpaper
        BundleHelper.trackEvent("getContext(...)", TrackSpec().apply {
            pageName = extras.getString("page_name").orEmpty()
            type = "wallpaper"
            title = wallpaper?.title ?: "0"
            this.key = wallpaper?.key ?: "0"
            unlockList = lockTypeLabel(wallpaper?.lock)
            unlockType = lockLabel(wallpaper?.lock)
            if (wallpaper?.lock?.type == 1) {
                costCnt = 1
            }
            target = "0"
            putExtra("rs_type", wallpaper?.reportResType.orEmpty())
            putExtra("show_type", "click")
            if (position != null) {
                target = position
            }
        }, "rs_apply_popup", key)
    }
}
