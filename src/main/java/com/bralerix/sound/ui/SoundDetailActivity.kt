/*
 * Shows the detail page for a single Sound read from the launching intent: it inflates the layout,
 * resolves the sound's icon, title, download state and busy flag into the view model, and renders
 * that state through LiveData observers. createBinding looks up every required child view or
 * throws, and setupViews then wires click listeners, observers, the ad cover and back handling
 * against that binding. setupListeners stores the sound in the view model, chooses an icon source
 * by the sound's type, may start a zip download for type 5, and then calls refreshState. Both
 * setup methods dereference binding with !!, so they need createBinding's result to be in place
 * first.
 */
package com.bralerix.sound.ui

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.ContextHolder
import app.analytics2.ThemeManager
import app.callback.SwitchCallback
import app.dispatch.SwitchLambda
import app.tracking.KeyboardPrefs
import app.ui.ClickDispatcher
import app.ui.base.getIntentParcelable
import app.ui.sound.SoundDetailViewModel
import app.sound.tryui.SoundDetailBackCallback
import app.sound.tryui.SoundDetailResultCallback
import app.util2.DispatchLambda
import ad.manager.AdCoverManager
import base.BindingActivity
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.utils.app.AppConstants
import com.bralerix.widget.RoundedRatioImageView
import transfer.DownloadRequest
import peltelix.UnlockLambda
import app.util.ViewHelpers
import app.misc.StatusBarHelper
import sound.player.SoundManager
import app.sound.transition.TfApplyEnterEvent
import app.sound.transition.TfDetailExitEvent
import app.sound.transition.TfDetailNaEvent
import app.sound.transition.TfEnterExitEvent
import tracking2.logEvent
import ui.binding2.ThemeDetailBinding

/**
 * Activity whose views come from ThemeDetailBinding and whose displayed state lives in
 * SoundDetailViewModel, so the view model holds the state while the activity only pushes values
 * into it and renders what it publishes.
 */
class SoundDetailActivity : BindingActivity<ThemeDetailBinding>() {

    /**
     * Obtained lazily through the activity's ViewModelProvider, so the same instance and its
     * LiveData outlive configuration changes such as rotation.
     */
    val viewModel: SoundDetailViewModel by viewModels()

    /**
     * One listener instance shared by the five views wired in setupViews.
     */
    val backClickListener = ClickDispatcher(this, 13)

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    /**
     * Inflates without a parent and checks each required child in a fixed order, stopping at the
     * first one missing; id always holds the id of the view being checked, so the exception names
     * that view, e.g. a layout lacking ivShare fails with that id's resource name.
     */
    override fun createBinding(): ThemeDetailBinding {
        val inflate = layoutInflater.inflate(R.layout.activity_sound_detail, null, false)
        var id = R.id.adContainer
        val view: AdContainerView? = ViewBindings.findChildViewById(inflate, id)
        if (view != null) {
            id = R.id.flAction
            val view2: FrameLayout? = ViewBindings.findChildViewById(inflate, id)
            if (view2 != null) {
                id = R.id.fl_download_mode
                val view3: FrameLayout? = ViewBindings.findChildViewById(inflate, id)
                if (view3 != null) {
                    id = R.id.ivClose
                    val view4: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
                    if (view4 != null) {
                        id = R.id.iv_download_complete
                        val view5: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
                        if (view5 != null) {
                            id = R.id.ivShare
                            val view6: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
                            if (view6 != null) {
                                id = R.id.iv_sound_icon
                                val view7: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
                                if (view7 != null) {
                                    id = R.id.ivSoundPlay
                                    val view8: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
                                    if (view8 != null) {
                                        // iv_sound_preview_bg and sv_content_container must be
                                        // present for inflation to succeed, although neither is
                                        // handed to the ThemeDetailBinding constructor.
                                        id = R.id.iv_sound_preview_bg
                                        val view9: RoundedRatioImageView? = ViewBindings.findChildViewById(inflate, id)
                                        if (view9 != null) {
                                            id = R.id.pbDownloadPercent
                                            val view10: ProgressBar? = ViewBindings.findChildViewById(inflate, id)
                                            if (view10 != null) {
                                                id = R.id.progressIndicator
                                                val view11: ProgressBar? = ViewBindings.findChildViewById(inflate, id)
                                                if (view11 != null) {
                                                    id = R.id.sv_content_container
                                                    val view12: NestedScrollView? = ViewBindings.findChildViewById(inflate, id)
                                                    if (view12 != null) {
                                                        id = R.id.tvApply
                                                        val view13: AppCompatTextView? = ViewBindings.findChildViewById(inflate, id)
                                                        if (view13 != null) {
                                                            id = R.id.tvDownload
                                                            val view14: AppCompatTextView? = ViewBindings.findChildViewById(inflate, id)
                                                            if (view14 != null) {
                                                                id = R.id.tvDownloadPercent
                                                                val view15: AppCompatTextView? =
                                                                    ViewBindings.findChildViewById(inflate, id)
                                                                if (view15 != null) {
                                                                    id = R.id.loadingView
                                                                    val loadingView: ProgressBar? = ViewBindings.findChildViewById(inflate, id)
                                                                    if (loadingView != null) {
                                                                        id = R.id.errorView
                                                                        val errorView: AppCompatTextView? = ViewBindings.findChildViewById(inflate, id)
                                                                        if (errorView != null) {
                                                                            // The arguments are positional and must follow the
                                                                            // constructor's parameter order; the cast also
                                                                            // requires the layout's root to be a
                                                                            // ConstraintLayout, or a ClassCastException is
                                                                            // thrown.
                                                                            return ThemeDetailBinding(
                                                                                inflate as ConstraintLayout,
                                                                                view,
                                                                                view2,
                                                                                view3,
                                                                                view4,
                                                                                view5,
                                                                                view6,
                                                                                view7,
                                                                                view8,
                                                                                view10,
                                                                                view11,
                                                                                view13,
                                                                                view14,
                                                                                view15,
                                                                                loadingView,
                                                                                errorView
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id still set to that view's id.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(
            id)))
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // These five views all dispatch through backClickListener.
        listOf(binding!!.imageOne, binding!!.imageThree, binding!!.imageFive, binding!!.textTwo, binding!!.textOne).forEach {
            it.setOnClickListener(backClickListener)
        }
        // Each observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is at least started and is removed when it is destroyed.
        viewModel.isBusy.observe(this, UnlockLambda(3)::invoke)
        viewModel.icon.observe(this, SoundDetailResultCallback(this, 0)::invoke)
        viewModel.title.observe(this,SoundDetailBackCallback(this, 0)::invoke)
        viewModel.progress.observe(this, SwitchLambda(this, 9)::invoke)
        viewModel.visible.observe(this, DispatchLambda(this, 13)::invoke)
        viewModel.state.observe(this, SwitchCallback(this, 10)::invoke)
        viewModel.enabled.observe(this, SoundDetailResultCallback(this, 1)::invoke)
        // While the cover is shown the ad container is hidden, and it is shown again when the
        // cover hides; the binding?.let makes either callback a no-op if binding is null.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                binding?.let { ViewHelpers.hide(it.adContainer) }
            }

            override fun onHide() {
                binding?.let { ViewHelpers.show(it.adContainer) }
            }
        })
        // Added without a lifecycle owner, so this callback stays registered and enabled until it
        // is removed explicitly.
        onBackPressedDispatcher.addCallback(onBackPressed = SoundDetailBackCallback(this, 1))
    }

    override fun setupListeners() {
        // The sound may be absent from the intent. In that case, or if sounds are unsupported,
        // only isBusyLive is set and no icon or download work happens.
        val sound = intent?.getIntentParcelable("key_sound", Sound::class.java)
        viewModel.sound = sound
        if (sound != null && AppConstants.isSoundSupported(ContextHolder.getInstance().getContext())) {
            // The theme cache decides both the type 4 icon and whether a stored "Theme.Sound" key
            // is still valid.
            val manager = ThemeManager.BelteTra.manager
            val cache = manager.cache
            ContextHolder.getInstance().getContext()
            viewModel.soundKey = KeyboardPrefs.getKeySoundName("Sound Off")
            // A stored "Theme.Sound" is kept only if the cache exists and is animated; otherwise
            // the view model uses "Sound Off" while the stored name becomes "Default", so the two
            // values differ after this step.
            if ((cache == null || !cache.isAnimated) && "Theme.Sound" == viewModel.soundKey) {
                viewModel.soundKey = "Sound Off"
                ContextHolder.getInstance().getContext()
                KeyboardPrefs.setKeySoundName("Default")
            }
            val sound2 = viewModel.sound
            if (sound2 != null) {
                val type = sound2.type
                val iconLive = viewModel.iconLive
                // Type 4 uses the cached theme icon, falling back to ic_icon when no cache or icon
                // is available.
                if (type == 4) {
                    iconLive.value = manager.cache?.icon
                        ?: ContextCompat.getDrawable(ContextHolder.getInstance().getContext(), R.drawable.ic_icon)
                } else if (type == 5) {
                    if (!sound2.preview.isNullOrBlank()) {
                        viewModel.titleLive.value = sound2.preview
                    }
                    val soundDownloaded = SoundManager.getInstance().isSoundDownloaded(viewModel.sound)
                    viewModel.visibleLive.value = soundDownloaded
                    if (!soundDownloaded) {
                        val sound3 = viewModel.sound
                        // Re-reads the sound and rechecks type 5 before marking it as downloading
                        // and starting the request that writes to the sound's zip path.
                        if (sound3 != null && 5 == sound3.type) {
                            sound3.isDownloading = true
                            val downloadTask = DownloadRequest()
                            downloadTask.url = sound3.download_url
                            downloadTask.path =  SoundManager.getInstance().getZipPath(sound3)
                            // The listener is given both the sound and the view model so it can
                            // report download results back to them.
                            downloadTask.callback = androidx.camera.camera2.interop.SoundDownloadListener(7, sound3, viewModel)
                            downloadTask.execute()
                        }
                    }
                } else {
                    val globalContext = ContextHolder.getInstance().getContext()!!
                    val resources = globalContext.resources
                    var applicationContext = globalContext
                    val type2 = sound2.type
                    var drawableResId = if (type2 == 3) {
                        // The preview icon lives in the sound's own package
                        try {
                            applicationContext = globalContext.createPackageContext(sound2.pkgName, 2)
                            applicationContext.resources.getIdentifier("ic_preview", "drawable", sound2.pkgName)
                        } catch (e: PackageManager.NameNotFoundException) {
                            // A missing package yields id 0, which takes the fallback below.
                            e.printStackTrace()
                            0
                        }
                    } else {
                        if (type2 == 2) {
                            viewModel.visibleLive.value = true
                        }
                        resources.getIdentifier(sound2.icon, "drawable", globalContext.packageName)
                    }
                    // getIdentifier returns 0 when no drawable matches, so any miss, e.g. a type 3
                    // sound whose package has no ic_preview, ends up showing sound_item_img; the
                    // context is reset to globalContext because that fallback drawable belongs to
                    // this app, not to the sound's package.
                    if (drawableResId == 0) {
                        applicationContext = globalContext
                        drawableResId = R.drawable.sound_item_img
                    }
                    // getDrawable can still throw, for example when the id belongs to another
                    // package's resources, so the fallback drawable is loaded again from this
                    // app's context.
                    try {
                        iconLive.value = ContextCompat.getDrawable(applicationContext, drawableResId)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        iconLive.value = ContextCompat.getDrawable(globalContext, R.drawable.sound_item_img)
                    }
                }
                // Runs only after the icon and visibility values above have been set, and is
                // skipped entirely when the sound is absent.
                viewModel.refreshState()
            }
        } else {
            viewModel.isBusyLive.value = true
        }
        // The ad placement and the enter event run whether or not a sound was loaded.
        TfDetailNaEvent.DETAIL_NA.showIn(binding!!.adContainer, this)
        TfEnterExitEvent.DETAIL_ENTER.track(this)
        val intent1 = intent
        if (intent1 != null) {
            // Page-show tracking needs the intent to build its parameters, so it is skipped when
            // the intent is null.
            logEvent("rs_detail_page", "show", viewModel.buildTrackSpec(intent1))
        }
    }

    /**
     * Switches the three views together; GONE rather than INVISIBLE also removes them from layout,
     * so the surrounding views reflow.
     */
    fun setContentVisible(visible: Boolean) {
        binding!!.progressOne.visibility = if (visible) View.VISIBLE else View.GONE
        binding!!.textThree.visibility = if (visible) View.VISIBLE else View.GONE
        binding!!.progressTwo.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * These events are sent on every resume, including returning from background, not only on
     * first launch.
     */
    override fun onResume() {
        super.onResume()
        TfDetailExitEvent.DETAIL_EXIT.send(this, null)
        TfApplyEnterEvent.APPLY_ENTER.send(this, null)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
