/*
 * Wraps a deferred piece of work in one Runnable: the constructor stores a kind code with an
 * untyped target and argument, and run() picks a branch by kind and casts both to the types that
 * branch needs. The branches range from forwarding a value to a callback, to configuring a bottom
 * sheet, binding a camera preview and releasing a player. A target or argument of the wrong type
 * for its kind fails only inside run(), with a ClassCastException, so callers must pair them
 * correctly.
 */
package app.action

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.theme.download.BaseCallback
import background.BackgroundView
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.impl.n1_2
import com.chartboost.sdk.impl.w6_2
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.bralerix.ui.detail.DetailSheetFragment
import com.tallatro.videowallpaper.VideoWallpaperService
import h4.c0_2
import sheet.SheetDialogFragment
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Future

class DeferredAction : Runnable {
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    @JvmField
    val kind: Int

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        val target = this.target
        val argument = this.argument
        // Any kind outside 0 to 9, including a negative one, falls through to the last branch.
        when (kind) {
            0 -> {
                val pending = target as i8.n_2
                pending.a.i(pending.c, argument as List<Nothing>)
            }
            1 -> (target as l9.f).a(argument as l9.c_2)
            2 -> {
                val dispatcher = target as k6.n_2
                val player: c0_2 = dispatcher.b.`this$0`
                player.r.onVideoEnabled(argument as DecoderCounters)
            }
            3 -> {
                val sharedPreferences = (target as Context)
                    .getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                val applicationId = argument as String?
                val pingKey = "pingForOnDevice$applicationId"
                // A stored value of 0 means no timestamp yet, so the call and the write happen
                // once per applicationId; a null id still builds the key pingForOnDevicenull.
                if (sharedPreferences.getLong(pingKey, 0L) == 0L) {
                    o2.b.b(o2.b.a_2.MOBILE_APP_INSTALL, applicationId, emptyList<Any>())
                    val editor = sharedPreferences.edit()
                    // Writing the current time after the call marks the ping as done, and apply()
                    // saves it asynchronously.
                    editor.putLong(pingKey, System.currentTimeMillis())
                    editor.apply()
                }
            }
            4 -> {
                val view = argument as View
                // Skipped once the fragment is no longer added.
                if ((target as DetailSheetFragment).isAdded) {
                    try {
                        val parentView = view.parent as View
                        parentView.setBackgroundColor(0)
                        // from() throws when the parent has no BottomSheetBehavior; the catch then
                        // leaves the parent as it is, with its background already cleared.
                        val behavior = BottomSheetBehavior.from(parentView)
                        // Setting the peek height to the full screen height from the system
                        // display metrics makes even the collapsed sheet show at full height.
                        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    } catch (e: Exception) {
                    }
                }
            }
            5 -> {
                val future: Future<*> = argument as ListenableFuture<*>
                val owner = target as BackgroundView
                try {
                    // get() blocks until the provider future completes and rethrows its failure,
                    // which the catch below prints.
                    val provider = future.get() as ProcessCameraProvider
                    owner.cameraSelector = CameraSelector.Builder().requireLensFacing(1).build()
                    owner.cameraPreview = Preview.Builder().build()
                    // Unbinding first leaves this preview as the only bound use case, with owner
                    // acting as the lifecycle owner.
                    provider.unbindAll()
                    provider.bindToLifecycle(owner, owner.cameraSelector, owner.cameraPreview)
                    // The surface provider is set after binding, so preview frames render into
                    // previewView.
                    owner.cameraPreview.setSurfaceProvider(owner.previewView.surfaceProvider)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> (target as BaseCallback).onUpdate(argument as ButtonEffectItem)
            7 -> n1_2.c(target as BannerCallback, argument as Banner)
            8 -> w6_2.c(target as InterstitialCallback, argument as Interstitial)
            9 -> {
                val player = target as c0_2
                // Z(false) and stop() run only while playWhenReady is set, but release() and
                // clearing the engine's player run in every case.
                if (player.playWhenReady) {
                    player.Z(false)
                    player.stop()
                }
                player.release()
                (argument as VideoWallpaperService.VideoEngine).player = null
            }
            else -> {
                val view = argument as View
                // Same steps as kind 4, but for a SheetDialogFragment target.
                if ((target as SheetDialogFragment).isAdded) {
                    try {
                        val parentView = view.parent as View
                        parentView.setBackgroundColor(0)
                        val behavior = BottomSheetBehavior.from(parentView)
                        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
