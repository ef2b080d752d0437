/*
 * Maps an integer type code to one of twenty-one deferred actions and runs it on the stored target
 * when run is called. Each branch casts target to its own class and works only on that object and
 * a few shared singletons, so DispatchRunnable itself keeps no state beyond its two fields.
 * Several branches return early when a binding is null or a lifecycle is destroyed, because the
 * view may be gone by the time the action runs. The secondary constructor always builds a type 17
 * instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Resources
import android.graphics.RectF
import android.os.HandlerThread
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import action.ActionHolder
import ads.placement.SuperDetailNab
import ads2.AdBase
import ad.manager.BannerAd
import ads5.UnsupportedAdLoader
import app.analytics2.PermissionPromptHelper
import app.analytics2.ThemeManager
import app.keyboard.ui.KeyboardUtils
import app.theme.download.BaseCallback
import app.themes.group.RalveTraListFragment
import app.ui.actions.SplashFragment
import app.util2.CollectionsUtil
import background.BackgroundView
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.firebase.messaging.FirebaseMessaging
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout
import com.bralerix.plugin.keyboard.PluginKeyboardView
import com.bralerix.sound.ui.KeyboardSoundTryActivity
import com.bralerix.ui.ChooseKeyboardActivity
import com.bralerix.ui.maker.PhotoMakerView
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import com.bralerix.utils.app.InputMethodUtils
import keyboard.popup.PopupManager
import runner.TaskRunner
import task.Task
import ui.binding2.PhotoMakerBinding
import ui.binding2.RecyclerPageBinding
import ui.binding2.ThemeDownloadBinding
import ui.binding2.RalveTraDetailBinding
import ui.binding2.TrySoundBinding
import ui.bitmap.DrawUtils
import ui.wallpaperlist.WallpaperListFragment

/**
 * Runs one deferred action chosen by type. target must be the class that branch casts to, or the cast
 * throws ClassCastException. Any type not listed goes to the SplashFragment branch.
 */
class DispatchRunnable(
    val target: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            17 -> {
                (target as BaseCallback).onFinish()
            }
            16 -> {
                val view = target as BackgroundView

                view.run {
                    // Stops if the view's lifecycle is already destroyed, so a released renderer
                    // is never touched.
                    if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return

                    val image = ThemeManager.instance.currentTheme?.parallaxImage

                    // With no parallax image in the current theme, the renderer is released and
                    // the parallax view removed from itemView; both fields are set to null so a
                    // later run skips these steps.
                    if (image == null) {
                        val parallaxRenderer = cameraBinding
                        parallaxRenderer?.let {
                            it.release()
                            cameraBinding = null
                        }

                        parallaxView?.let {
                            (itemView as ViewGroup).removeView(it)
                            parallaxView = null
                        }
                    } else {
                        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return

                        val parallaxRenderer = cameraBinding
                        // loadImage is called only when a renderer already exists; none is created
                        // here.
                        parallaxRenderer?.loadImage(image)
                    }
                }
            }
            15 -> {
                (target as Sticker2ContainerLayout).relayout()
            }
            14 -> {
                (target as HandlerThread).quit()
            }
            13 -> {
                val wallpaperListFragment = target as WallpaperListFragment
                wallpaperListFragment.run {
                    (binding as RecyclerPageBinding?) ?: return

                    val adapter = adapter
                    val oldData = adapter.items
                    // Only a trailing LoadingViewItem counts; when the list is empty or ends with
                    // another item, lastOrNull or the safe cast gives null and no row is
                    // refreshed.
                    val loadingViewItem = oldData.lastOrNull() as? LoadingViewItem
                    if (loadingViewItem != null && !loadingViewItem.isLoading) {
                        // Setting isLoading first means a repeated run sees true and does not
                        // notify the same row again.
                        loadingViewItem.isLoading = true
                        val position = CollectionsUtil.lastIndex(oldData)
                        adapter.notifyItemChanged(position)
                    }
                    // loadMore runs on every pass, whether or not the loading row was changed.
                    viewModel.loadMore()
                }
            }
            12 -> {
                val pluginKeyboardView = target as PluginKeyboardView
                // Returns with nothing done when the plugin theme has no parallax image.
                val image = pluginKeyboardView.theme.parallaxImage ?: return
                val parallaxRenderer = pluginKeyboardView.parallaxView
                // Both the renderer and the view to resume are read from parallaxView, so resume
                // is skipped whenever it is null.
                parallaxRenderer?.run {
                    loadImage(image)
                    val parallaxView = pluginKeyboardView.parallaxView
                    parallaxView?.resume()
                }
            }
            11 -> {
                val task = target as Task
                // The flag is set before execute, so it is already true while the task runs.
                task.ready = true
                task.execute()
            }
            10 -> {
                val activity = target as SetupKeyboardActivity
                activity.run {
                    // Marks step 2 before opening ChooseKeyboardActivity with key_source set to
                    // yellowbar.
                    setStep(2)
                    val intent = Intent(this, ChooseKeyboardActivity::class.java).apply {
                        putExtra("key_source", "yellowbar")
                    }

                    activity.launcher.launch(intent)
                }
            }
            9 -> {
                val surfaceView = target as SphericalGLSurfaceView
                val surface = surfaceView.surface
                if (surface != null) {
                    // The listeners are told only when a surface was set. The texture and the
                    // surface are both released and then set to null, so a second run releases
                    // nothing.
                    for (sphericalSurfaceListener in surfaceView.videoSurfaceListeners) {
                        sphericalSurfaceListener.onVideoSurfaceDestroyed(surface)
                    }
                }

                // surfaceTexture is checked on its own, so it is released even when surface was
                // null.
                if (surfaceView.surfaceTexture != null) {
                    surfaceView.surfaceTexture!!.release()
                }

                if (surface != null) {
                    surface.release()
                }

                surfaceView.surfaceTexture = null
                surfaceView.surface = null
            }
            8 -> {
                val mediaSource = target as DashMediaSource
                mediaSource.startLoadingManifest()
            }
            7 -> {
                val keyboardSoundTryActivity = target as KeyboardSoundTryActivity
                keyboardSoundTryActivity.run {
                    (binding!! as TrySoundBinding).editText.requestFocus()
                    InputMethodUtils.showKeyboard((binding!! as TrySoundBinding).editText, this)
                }
            }
            6 -> {
                val owner = (target as TaskRunner.Starter).owner
                // Starts only when one of the two low state bits is set
                if (owner.task != null && (owner.state and 3) != 0) {
                    owner.start()
                }
            }
            5 -> {
                val actionHolder = target as ActionHolder
                actionHolder.perform()
            }
            4 -> {
                val latinIME = (target as LatinIME.Delegate).ime
                // The prompt is considered only while the input view is shown, the board is shown
                // and no PopupManager popup is showing.
                if (latinIME.isInputViewShown && KeyboardUtils.isBoardShown()
                    && !PopupManager.getInstance().isShowing
                ) {
                    PermissionPromptHelper.showPermissionPromptIfNeeded(latinIME.applicationContext)
                }
            }
            3 -> {
                val ralveTraDetailActivity = target as RalveTraDetailActivity
                // A null binding skips attaching the banner.
                val binding = ralveTraDetailActivity.binding as RalveTraDetailBinding?
                binding?.run {
                    BannerAd.attachView(SuperDetailNab.NAB, container, ralveTraDetailActivity, true, 24)
                }
            }
            2 -> {
                val ralveTraListFragment = target as RalveTraListFragment
                ralveTraListFragment.run {
                    val adapter = adapter
                    val oldData = adapter.items
                    // Same loading-row refresh as code 13, but without a binding check.
                    val loadingViewItem = oldData.lastOrNull() as? LoadingViewItem
                    if (loadingViewItem != null && !loadingViewItem.isLoading) {
                        loadingViewItem.isLoading = true
                        val position = CollectionsUtil.lastIndex(oldData)
                        adapter.notifyItemChanged(position)
                    }

                    with(viewModel) {
                        // loadMore is requested only when not loading, nextOffset is not -1 and
                        // items is non-empty; if isRequesting is already set the block exits with
                        // nothing posted.
                        if (loading.value != true && nextOffset != -1) {
                            if (!items.value.isNullOrEmpty()) {
                                if (isRequesting) {
                                    return@with
                                }

                                isRequesting = true
                                loadMore()
                                return@with
                            }
                        }

                        // Every other case posts an empty list, for example when loading is true,
                        // nextOffset is -1 or items is empty.
                        moreItemsLiveData.value = emptyList()
                    }
                }
            }
            1 -> {
                val ad = target as AdBase
                // Fails the ad with its ad unit value followed by "is loading".
                ad.onLoadFailed("${ ad.adUnit.value } is loading")
            }
            0 -> {
                val firebaseInstanceId = target as FirebaseMessaging
                if (firebaseInstanceId.f.a()) {
                    firebaseInstanceId.h()
                }
            }
            18 -> {
                val loader = target as UnsupportedAdLoader

                val scene = loader.scene;
                val adUnit = loader.adUnit;
                val format = adUnit.format;
                // Format codes 0 to 6 get a name; any other code is labeled Unknown Format.
                val formatName: String = when (adUnit.format) {
                    0 -> "INTERSTITIAL"
                    1 -> "REWARDED_VIDEO"
                    2 -> "APP_OPEN"
                    3 -> "REWARDED_INTERSTITIAL"
                    4 -> "NATIVE"
                    5 -> "NATIVE_INTER"
                    6 -> "BANNER"
                    else -> "Unknown Format"
                }

                // For example, source S with format 6 gives "Unsupported format by S: 6 (BANNER)".
                val errorMessage = "Unsupported format by " +
                        loader.source + ": " + format + " (" + formatName + ")"

                scene.onAdUnitLoadError(
                    loader.oid, adUnit,
                    errorMessage
                )
            }
            20 -> {
                ((target as ThemeDownloadActivity).binding as ThemeDownloadBinding?)?.run {
                    val header = appActionBar
                    val shimmer = ivLight
                    val headerWidth = header.width
                    // The shimmer slides from just left of the header to just past its right edge:
                    // header 300 and shimmer 50 give -50 to 350 over 1300 ms. Widths are read when
                    // this runs, so an unmeasured header gives width 0.
                    ObjectAnimator
                        .ofFloat(
                            shimmer,
                            "translationX",
                            -shimmer.width.toFloat(),
                            (headerWidth + shimmer.width).toFloat()
                        )
                        .apply {
                            duration = 1300
                        }
                        .start()
                }
            }
            19 -> {
                (target as PuzzleWallpaperActivity).run {
                    val photoMakerBinding = binding as PhotoMakerBinding?
                    if (photoMakerBinding == null) return

                    photoMakerBinding.makerView.apply {
                        // The crop rectangle starts as the whole maker view and is then shrunk by
                        // half the inset on each side.
                        val cropRect = RectF(
                            0f, 0f, width.toFloat(),
                            height.toFloat()
                        )

                        val resources = (target as PuzzleWallpaperActivity).resources

                        // The delete icon is cached in a shared PhotoMakerView field and decoded
                        // only while that field is null.
                        var deleteIcon = PhotoMakerView.deleteIcon
                        if (deleteIcon == null) {
                            deleteIcon = DrawUtils.decodeResourceBitmap(resources, R.drawable.ic_story_edit_delete)
                            PhotoMakerView.deleteIcon = deleteIcon
                        }

                        // Without an icon, 24 density-independent pixels at the system density are
                        // used.
                        val inset = if (deleteIcon != null) {
                            deleteIcon.width.toFloat()
                        } else {
                            24 * Resources.getSystem().displayMetrics.density
                        }

                        // Example: a 400 by 300 view and a 40 pixel icon give 20 per side, a rect
                        // from 20,20 to 380,280.
                        cropRect.inset(inset * 0.5f, inset * 0.5f)
                        // set copies the rectangle's values into the existing safeZone object.
                        safeZone.set(cropRect)
                        viewModel.cropRect = cropRect
                    }
                }
            }
            else -> {
                // Any code without its own branch, including negatives and 21 or more, treats
                // target as a SplashFragment and moves on only when a navigation is pending.
                val splashFragment = target as SplashFragment
                if (splashFragment.pendingNavigation) {
                    splashFragment.openNext(false)
                }
            }
        }
    }

    /**
     * Builds a type 17 instance, so run calls onFinish on the callback.
     */
    constructor(themeCallback: BaseCallback, effectItem: ButtonEffectItem) : this(
        themeCallback,
        17
    )


}
