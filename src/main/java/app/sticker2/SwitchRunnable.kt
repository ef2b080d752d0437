/*
 * Carries many unrelated deferred tasks in one Runnable: the constructor stores an untyped target
 * and an integer kind, and run casts the target to the type that kind expects before acting on it.
 * Kinds 0 and 5 guard paging, so no new page request starts while one is pending or after the last
 * page. Kind 3 focuses the tryout input and stores britenix arguments only once. Kind 7 builds a
 * parallax image from the theme for the plugin's renderer, and kind 10 waits on the camera
 * provider future. The target must match the kind, or the cast throws ClassCastException. The
 * file-level Suppress lets this code reach members whose visibility would otherwise block access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sticker2

import app.action.DeferredAction
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import background.BackgroundView
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.common.util.concurrent.ListenableFuture
import com.kika.parallax.image.feature.parallax.model.Layer
import com.kika.parallax.image.feature.parallax.model.Mask
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import com.kika.parallax.image.feature.parallax.model.Power
import com.kika.parallax.image.feature.parallax.model.Resolution
import com.bralerix.data.model.LoadingItem
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout
import com.bralerix.plugin.keyboard.KeyboardPluginView
import com.bralerix.request.RequestManager
import com.bralerix.ui.MyDownloadsActivity
import com.bralerix.ui.detail.WallpaperDetailActivity
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.InputMethodUtils
import com.bralerix.widget.bubble.BubbleLayout
import ui.binding2.KeyboardPreviewBinding
import app.sound.foryou.ForyouFragment
import app.sound.foryou.ForyouRequestCallback
import installations.InstallationController
import app.britenix.BritenixType
import kotlinx.coroutines.launch
import keyboard.menu.ThemePanelHolder
import viewtracking.ViewTracker
import viewtracking.ViewTrackerHolder
import viewtracking.ViewTreeUtils
import app.util5.ImageHelpers

/**
 * Runs one of several deferred actions on [target]; [kind] selects which one.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {
    /**
     * Does the work for one kind per call and returns nothing. Any result is written back into the
     * target or into shared state.
     */
    override fun run() {
        // Kinds 0 to 10 are matched explicitly. Every other value, including negative ones, falls
        // through to the InstallationController branch.
        when (kind) {
            0 -> {
                val stickerListFragment = target as StickerListFragment
                val vm = stickerListFragment.viewModel
                // Skips the fetch while data is loading or when the last page was empty. This
                // stops repeated scroll callbacks from starting overlapping fetchMore calls.
                if (vm.loadingData.value == true || vm.isLoading || !vm.canLoadMore) return
                // viewModelScope ties the coroutine to the view model, so clearing the view model
                // cancels a fetch that is still running.
                vm.viewModelScope.launch { fetchMore(vm) }
            }

            1 -> {
                val fragment = target as ForyouFragment
                // Requests the theme list with an empty first argument and the fragment's current
                // page.
                val call = RequestManager.getInstance().getApi().fetchThemeList("", fragment.page)
                call.enqueue(ForyouRequestCallback(fragment))
                // The call is registered with the fragment after it is enqueued, and the callback
                // receives the same fragment.
                fragment.addCall(call)
            }

            2 -> (target as DashMediaSource).processManifest(false)

            3 -> {
                target as TryoutKeyboardActivity
                val chatInput = (target.binding as KeyboardPreviewBinding).chatInput
                // Making the input focusable in touch mode first is required: while the device is
                // in touch mode, requestFocus fails on a view that is not focusable in touch mode.
                chatInput.isFocusableInTouchMode = true
                chatInput.requestFocus()
                chatInput.performClick()
                val tryoutViewModel = target.viewModel
                val tryoutType = target.tryoutType
                // The intent may be null. In that case the group key below falls back to an empty
                // string.
                val intent = target.intent
                // The britenix arguments are prepared only once
                if (!tryoutViewModel.argsPrepared) {
                    // The flag is set before the type check, so types without britenix arguments
                    // also count as prepared.
                    tryoutViewModel.argsPrepared = true
                    // Only tryout types 16, 17 and 18 produce a britenix bundle; any other type
                    // leaves no bundle.
                    val britenixType = when (tryoutType) {
                        16 -> BritenixType.BRITENIX
                        17 -> BritenixType.TEXT_ART
                        18 -> BritenixType.QUOTE
                        else -> null
                    }
                    if (britenixType != null) {
                        val groupKey = intent?.getStringExtra("extra_britenix_group_key") ?: ""
                        val bundle = Bundle()
                        bundle.putInt("extra_britenix_type", britenixType.code)
                        bundle.putString("extra_britenix_group_key", groupKey)
                        // The bundle goes into a static field on ItemTouchUIUtilImpl, so it
                        // outlives this activity until some other code reads or replaces it.
                        app.util.ItemTouchUIUtilImpl.pendingFunPanelArgs = bundle
                    }
                }
                // The soft keyboard is requested after focus and the optional arguments are in
                // place. This runs on every call, even when the arguments were already prepared.
                InputMethodUtils.showKeyboard(
                    (target.binding as KeyboardPreviewBinding).chatInput,
                    target,
                )
            }

            4 -> {
                val holder = target as ThemePanelHolder
                val context = holder.context
                // A fixed skin id selects the theme section of MyDownloadsActivity.
                val skinId = "theme"
                val myDownloadsIntent = MyDownloadsActivity.newIntent(context, skinId)
                myDownloadsIntent.addFlags(335544320)
                // The holder's context starts the activity. The intent is wrapped through
                // EntryActivity with the application context, and the flag value is used exactly
                // as written.
                context.startActivity(
                    EntryActivity.wrapIntent(
                        context.applicationContext, myDownloadsIntent
                    )
                )
            }

            5 -> {
                target as WallpaperDetailActivity
                val viewModel = target.viewModel
                // Does nothing during the first load, while a load-more is in flight, or after the
                // last page, so repeated runs do not stack requests.
                if (viewModel.initialLoading || viewModel.loadingMore || !viewModel.hasMore) return
                // The flag is set before loadMore so that a second run arriving before the result
                // is returned is rejected by the check above.
                viewModel.loadingMore = true
                val items = viewModel.items
                val collection = items.value
                // The footer is added only to a list that already has items. An empty or null list
                // gets no loading row.
                if (collection != null && collection.isNotEmpty()) {
                    // Show a loading footer while the next page is fetched
                    items.value = (collection + LoadingItem).toMutableList()
                }
                // Issues the page request after the footer is shown. Removing the footer is not
                // done here.
                viewModel.loadMore()
            }

            6 -> {
                target as ViewTrackerHolder
                // The activity is held weakly. If it has been collected, get returns null and the
                // branch does nothing.
                val weakReference = target.activityRef
                try {
                    val rootView = ImageHelpers.contentView(weakReference.get() as Activity?)
                    val activity = weakReference.get() as Activity?
                    if (rootView != null && activity != null) {
                        for (view in ViewTreeUtils.collectViews(rootView)) {
                            if (!app.util.ViewHelpers.isSensitive(view)) {
                                val text = ViewTreeUtils.getTextOfView(view)
                                // Only texts of 1 to 300 characters are tracked: an empty label or
                                // a 301-character text is skipped.
                                if (text.length > 0 && text.length <= 300) {
                                    val pendingTexts = ViewTracker.pendingTexts
                                    val localClassName = activity.localClassName
                                    // Each view that qualifies is attached to the tracker together
                                    // with the root view and the activity's local class name.
                                    ViewTracker.tracker.attach(view, rootView, localClassName)
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            7 -> {
                val pluginView = target as KeyboardPluginView
                // The labelled run block returns null early on each failure path, so parallaxImage
                // is either fully built or null.
                val parallaxImage: ParallaxImage? = run build@{
                    val themeConfig = pluginView.themeConfig
                    // Themes without parallax produce no image, and the renderer is left as it is.
                    if (!themeConfig.hasParallax()) {
                        return@build null
                    }
                    val parallaxConfig = themeConfig.config.parallax
                    val name = parallaxConfig?.name
                    val list = parallaxConfig?.layers
                    // A parallax image needs a non-empty name and a layer list. If either is
                    // missing, the result is null.
                    if (!TextUtils.isEmpty(name) && list != null) {
                        val arrayList = ArrayList<Layer>()
                        for (layerConfig in list) {
                            // A layer whose image cannot be loaded drops the whole image
                            val bitmap =
                                themeConfig.loadBitmap(layerConfig.imagePath) ?: return@build null
                            val power = layerConfig.power
                            val layerMask = layerConfig.mask
                            // A layer without a mask is added with a null Mask. A layer with a
                            // mask needs that bitmap too, or the whole image is dropped.
                            if (layerMask == null) {
                                arrayList.add(
                                    Layer(
                                        layerConfig.name,
                                        bitmap,
                                        Power(
                                            power.x,
                                            power.y,
                                        ),
                                        null,
                                    ),
                                )
                            } else {
                                val maskBitmap =
                                    themeConfig.loadBitmap(layerMask.imagePath) ?: return@build null
                                arrayList.add(
                                    Layer(
                                        layerConfig.name,
                                        bitmap,
                                        Power(power.x, power.y),
                                        Mask(maskBitmap, Power(layerMask.power.x, layerMask.power.y)),
                                    ),
                                )
                            }
                        }
                        // The first layer's bitmap sets the image resolution: a first bitmap of
                        // 1080 by 720 gives Resolution(1080, 720).
                        val layer = arrayList[0]
                        val bitmap = layer.bitmap
                        ParallaxImage(
                            Resolution(bitmap.width, bitmap.height),
                            name,
                            arrayList,
                        )
                    } else {
                        null
                    }
                }
                if (parallaxImage != null) {
                    val renderer =
                        pluginView.parallaxRenderer
                    // The image is loaded only when the plugin has a renderer, and resume is
                    // called on the renderer after loading.
                    if (renderer != null) {
                        renderer.loadImage(parallaxImage)
                        val view = pluginView.parallaxRenderer
                        if (view != null) {
                            view.resume()
                        }
                    }
                }
            }

            8 -> {
                com.google.android.exoplayer2.source.rtsp.f.a(
                    target as com.google.android.exoplayer2.source.rtsp.f,
                )
            }
            9 -> {
                val sticker2ContainerLayout: Sticker2ContainerLayout =
                    target as Sticker2ContainerLayout
                val bubbleLayout: BubbleLayout? = sticker2ContainerLayout.bubbleLayout
                // Hides and clears the bubble layout only when it has child views. A missing or
                // empty layout is left unchanged.
                if (bubbleLayout != null && bubbleLayout.childCount > 0) {
                    bubbleLayout.visibility = View.GONE
                    bubbleLayout.removeAllViews()
                }
            }
            10 -> {
                val backgroundView: BackgroundView = target as BackgroundView
                // The provider arrives asynchronously, so the work continues in DeferredAction
                // kind 5 once the future completes.
                val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
                    ProcessCameraProvider.getInstance(backgroundView.context)
                // The main executor runs the listener on the main thread, where the view and
                // camera binding calls are expected to run.
                cameraProviderFuture.addListener(
                    DeferredAction(5, backgroundView, cameraProviderFuture),
                    ContextCompat.getMainExecutor(backgroundView.context),
                )
            }
            else -> {
                // Fallback for every kind not matched above: the target must be an
                // InstallationController, whose execute is run directly.
                val controller: InstallationController = target as InstallationController
                controller.execute()
            }
        }
    }
}
