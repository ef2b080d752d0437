/*
 * Loads a story template into a photo editor view, lets the user edit it, and renders its layers
 * into a wallpaper-sized bitmap that the view model saves. setupListeners reads the template and
 * tracking data from the intent, and setupViews only starts loading if that template is already
 * set, so the template must be read before the views are set up. setupViews connects the view
 * model's LiveData to handler objects and attaches the close, save and back handlers. After the
 * unlock sheet is dismissed, onDismiss marks the user as VIP and calls applyWallpaper, which
 * reports progress to the sheet held in adController. openResultPage passes the saved Uri to the
 * result screen and closes this one.
 */
package com.bralerix.ui.puzzle.create

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import android.util.SizeF
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.ScreenResultCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import base.BindingActivity
import ad.manager.BannerAd
import ad.manager.FullScreenAd
import app.ads4.SwitchFunction
import app.dialog3.GeneralDialog
import app.dispatch2.DispatchRunnable
import app.layer.HiddenLayer
import app.puzzle2.LoadStoryCoroutine
import app.puzzle2.PuzzleActionHandler
import app.puzzle2.PuzzleClickListener
import app.puzzle2.PuzzleDebouncedListener
import app.puzzle2.PuzzleSelectionHandler
import app.puzzle2.PuzzleStateHandler
import app.puzzle2.PuzzleWallpaperViewModel
import app.puzzle2.SaveWallpaperCoroutine
import app.theme.detail.ActivityResultHandler
import app.ui.callback.ViewActionCallback
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import app.ui.util.ScreenSize
import app.ui.util.setDebouncedClickListener
import app.util.AppUtils
import app.util2.FragmentIdleTask
import app.wallpaper2.ActionRunnable
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.maker.PhotoMakerView
import com.bralerix.ui.maker.PhotoMakerViewContainer
import com.bralerix.ui.maker.data.InsStoryTemplate
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import app.ui.base.getIntentParcelable
import editor.UiUpdateAction
import kotlinx.coroutines.launch
import tracking2.copySpec
import tracking2.getTrackSpecFromIntent
import tracking2.putTrackSpec
import tracking2.reportEvent
import tracking2.toBundle
import ui.binding2.PhotoMakerBinding
import unlock.UnlockSheetFragment
import viewholder.list.WallpaperListActions
import wallpaper.event.WallpaperAutoDetailEvent
import wallpaper.event.WallpaperDetailEnterImpression
import wallpaper.event.WallpaperDetailExitImpression
import wallpaper.event.WallpaperEditEvent
import wallpaper.event.WallpaperUnlockEvent
import wallpaper.event.WallpaperUnlockReward

class PuzzleWallpaperActivity : BindingActivity<PhotoMakerBinding>(), WallpaperListActions {

    /**
     * Filled from the "extra_from_story_template" intent extra in setupListeners; if it stays
     * null, the activity finishes before the rest of that setup runs.
     */
    private var storyTemplate: InsStoryTemplate? = null
    val viewModel by viewModels<PuzzleWallpaperViewModel>()

    var targetSize : SizeF? = null
    /**
     * Set by onSelect; applyWallpaper reports loading progress through it, and each of those calls
     * is skipped while it is null.
     */
    var adController: UnlockSheetFragment? = null

    /**
     * Opens the system content picker, whose result goes to ScreenResultCallback bound to this
     * activity.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ScreenResultCallback(this, 28)::onActivityResult)

    val startResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 3))

    /**
     * Receives a copy of the intent's tracking data in setupListeners; only its pageName is passed
     * on, into the view model.
     */
    val trackSpec: TrackSpec = TrackSpec()

    override val title: String
        get() = getString(R.string.puzzle_wallpaper_unlock_title_text)

    /**
     * Inflates the layout without a parent and looks up each required child in a fixed order.
     * missingId moves forward before each lookup, so the first absent view stops the chain and its
     * resource name goes into the thrown NullPointerException. The root is cast to
     * ConstraintLayout.
     */
    override fun createBinding(): PhotoMakerBinding {
        val view = layoutInflater.inflate(R.layout.activity_puzzle_wallpaper, null, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<CardView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.flContent
            val flContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flContent)
            if (flContent != null) {
                missingId = R.id.flLoading
                val flLoading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flLoading)
                if (flLoading != null) {
                    missingId = R.id.flTitleGroup
                    val flTitleGroup = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flTitleGroup)
                    if (flTitleGroup != null) {
                        missingId = R.id.ivClose
                        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                        if (ivClose != null) {
                            missingId = R.id.loadingBar
                            // loadingBar and makerContainer are only checked for presence and are
                            // not passed to PhotoMakerBinding.
                            if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar) != null) {
                                missingId = R.id.makerContainer
                                if (ViewBindings.findChildViewById<PhotoMakerViewContainer>(view, R.id.makerContainer) != null) {
                                    missingId = R.id.makerView
                                    val makerView = ViewBindings.findChildViewById<PhotoMakerView>(view, R.id.makerView)
                                    if (makerView != null) {
                                        missingId = R.id.tvSave
                                        val tvSave = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSave)
                                        if (tvSave != null) {
                                            return PhotoMakerBinding(
                                                view as ConstraintLayout, adContainer, flContent, flLoading,
                                                flTitleGroup, ivClose, makerView, tvSave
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
        // getResourceName returns the full "package:type/entry" form of the missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Observers use this activity as lifecycle owner, so they get updates only while it is
        // started and are removed when it is destroyed.
        viewModel.loadingLiveData.observe(this, PuzzleActionHandler(this, 1)::invoke)
        viewModel.layerLiveData.observe(this, UiUpdateAction(this, 3)::invoke)
        viewModel.cropImageLiveData.observe(this, EventObserver(SwitchFunction(this, 11)::invoke))
        viewModel.progressLiveData.observe(this, ViewActionCallback(this, 11)::invoke)
        // saveResultLiveData carries ConsumableEvent values (applyWallpaper posts one directly),
        // so its handler is wrapped in EventObserver.
        viewModel.saveResultLiveData.observe(this, EventObserver(PuzzleStateHandler(this, 0)))
        viewModel.savedUriLiveData.observe(this, PuzzleActionHandler(this, 0)::invoke)

        // The template is stored on the view model before the load runs in viewModelScope, so
        // loading is tied to the view model and not to this activity instance.
        storyTemplate?.let {
            viewModel.template = it
            viewModel.viewModelScope.launch { LoadStoryCoroutine(viewModel, it).load() }
            // Reports the page view with buildTrackSpec(false); the unlock and result paths use
            // buildTrackSpec(true).
            reportEvent(1, "puzzle_edit_page", "show", viewModel.buildTrackSpec(false).toBundle())
        }

        binding.ivClose.setOnClickListener(PuzzleClickListener(this, 0))
        binding.tvSave.setDebouncedClickListener(clickListener = PuzzleDebouncedListener(this, 0))

        // This callback intercepts system back presses while the activity is alive, in place of
        // the default finish.
        onBackPressedDispatcher.addCallback(onBackPressed = PuzzleStateHandler(this, 1))
    }

    override fun setupListeners() {
        // The enter impression is reported before the template check, so it is sent even when the
        // activity closes at once for lack of a template.
        WallpaperDetailEnterImpression.detailEnterI.report(this)
        intent?.let {
            storyTemplate = it.getIntentParcelable("extra_from_story_template", InsStoryTemplate::class.java)
            trackSpec.copySpec(getTrackSpecFromIntent(it))
        }

        // With no template, finish() is called and the method returns, so pageName, the posted
        // runnable and the layer-click hook are never set.
        storyTemplate ?: run {
            finish()
            return
        }

        viewModel.pageName = trackSpec.pageName

        // Queued on the root view's message queue, so it runs after the current setup pass and not
        // immediately.
        binding.root.post(DispatchRunnable(this, 19))
        binding.makerView.onLayerClick = { PuzzleSelectionHandler(this, 1)() }
    }

    fun openResultPage() {
        val trackSpec = viewModel.buildTrackSpec(true)
        // Falls back to Uri.EMPTY when nothing was saved, so the result intent always carries the
        // key.
        val uri  = viewModel.savedUriLiveData.value ?: Uri.EMPTY
        val intent = Intent(this, PuzzleWallpaperResultActivity::class.java).apply {
            putExtra("key_make_result_uri", uri)
            putTrackSpec(this, trackSpec)
        }
        AppUtils.startActivitySafely(this, intent)
        finish()
    }

    override fun onTagChange(tag: String) {
    }

    /**
     * isVip is set before applyWallpaper runs, so the save path sees the unlocked state.
     */
    override fun onDismiss() {
        viewModel.isVip = true
        applyWallpaper()
        reportEvent(1, "puzzle_edit_page", "unlock", viewModel.buildTrackSpec(true).toBundle())
        WallpaperUnlockEvent.unlockSuccessNab.preload(this, null)
    }

    override val bannerAd: BannerAd
        get() = WallpaperAutoDetailEvent.unlockNa

    override val fullScreenAd: FullScreenAd
        get() = WallpaperUnlockReward.unlockRw

    fun showExitDialog() {
        val unlockTask = FragmentIdleTask(this, 10)
        // Settings are written onto GeneralDialog itself, and all of them must be in place before
        // create() builds the dialog.
        GeneralDialog.apply {
            setContent(getString(R.string.puzzle_wallpaper_exit_dialog_text))
            args.putCharSequence("title_text", getString(R.string.puzzle_wallpaper_exit_dialog_title))
            args.putInt("contentColor", R.color.native4_content_desc_text_color)
            setNegative(getString(R.string.quit))
            negativeCallback = PuzzleSelectionHandler(this@PuzzleWallpaperActivity, 0)
            setPositive(getString(R.string.puzzle_wallpaper_exit_dialog_positive))
            setPositiveColor(R.color.font_create_positive_text_color)
            // The positive button runs the FragmentIdleTask through ActionRunnable. The negative
            // button runs the PuzzleSelectionHandler set just above.
            positiveCallback = ActionRunnable(unlockTask, 13)
        }.create().showSafely(supportFragmentManager, "QuitDialog")
    }

    fun handleBackPressed() = showExitDialog()

    /**
     * Progress is reported to the sheet at 10 before drawing and at 50 after. A null bitmap posts
     * an event straight to saveResultLiveData, while a drawn one is handed to
     * SaveWallpaperCoroutine.
     */
    fun applyWallpaper() {
        adController?.startLoading()
        adController?.onProgress(10)
        val screenWidth = ScreenSize.screenWidth
        // Height is the width divided by 0.56. For example, a 1080 px width gives 1080 / 0.56 =
        // 1928.57, truncated to 1928.
        val size = Size(screenWidth, (screenWidth / 0.56).toInt())
        // Draws the editor layers and fits them, centered, into a screen-sized bitmap
        val makerBinding: PhotoMakerBinding? = binding
        val bitmap: Bitmap?
        if (makerBinding != null) {
            val makerView = makerBinding.makerView
            if (size.width > 0 && size.height > 0) {
                val width = size.width
                val height = size.height
                val imageStack = makerView.storyRecord
                val stickers = imageStack?.layers
                // Only a non-null record with an empty layer list skips drawing. When storyRecord
                // is null, a blank canvas the size of the view is still scaled and saved.
                if (imageStack != null && stickers != null && stickers.isEmpty()) {
                    bitmap = null
                } else {
                    val source = Bitmap.createBitmap(makerView.width, makerView.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(source)
                    val layers = makerView.storyRecord?.layers
                    if (layers != null) {
                        for (sticker in layers) {
                            // Hidden layers are skipped unless they are HiddenLayer instances,
                            // which are drawn even when isHidden() is true.
                            if (sticker !is HiddenLayer && sticker.isHidden()) {
                                continue
                            }
                            sticker.draw(canvas)
                        }
                    }
                    val matrix = Matrix()
                    val targetWidth = width.toFloat()
                    val scaleX = targetWidth / source.width
                    val targetHeight = height.toFloat()
                    // Uses the smaller axis ratio so the whole view fits. For example, a 1000x2000
                    // view into 1080x1928 gives min(1.08, 0.964) = 0.964, so the scaled image is
                    // 964x1928, offset (1080 - 964) / 2 = 58 px horizontally and 0 vertically.
                    val scale = Math.min(scaleX, targetHeight / source.height)
                    matrix.postScale(scale, scale)
                    matrix.postTranslate(
                        (targetWidth - source.width * scale) / 2.0f,
                        (targetHeight - source.height * scale) / 2.0f
                    )
                    // The target bitmap starts fully transparent, so the margins left by centering
                    // stay transparent.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    Canvas(bitmap).drawBitmap(source, matrix, null)
                }
            } else {
                bitmap = null
            }
        } else {
            bitmap = null
        }
        adController?.onProgress(50)
        val model = viewModel
        if (bitmap == null) {
            // An event carrying true is posted and the method returns, so the save coroutine is
            // not started for an empty result.
            model.saveResultLiveData.value = ConsumableEvent(true)
            return
        }
        // Saving runs in viewModelScope, so it continues if this activity is recreated.
        model.viewModelScope.launch { SaveWallpaperCoroutine(model, bitmap).save() }
    }

    override fun onSelect(action: UnlockSheetFragment) {
        this.adController = action
    }

    fun showUnlockSheet() {
        // The shared unlock state is reset, and the title arguments are written, before
        // newInstance(this) creates the sheet.
        UnlockSheetFragment.unlockState.update(0)
        val unlockTitle = getString(R.string.puzzle_wallpaper_unlock_title_text)
        val args = UnlockSheetFragment.args
        args.putString("extra_unlock_title", unlockTitle)
        args.putString("extra_apply_title", getString(R.string.unlock_successfully))
        UnlockSheetFragment.newInstance(this)
            .showSafely(supportFragmentManager, "UnlockSheetFragment")
    }

    override fun onLoadMore() {
        openResultPage()
    }

    override fun finish() {
        // The exit impression is reported before super.finish(), so every finish path sends it,
        // including the early no-template one and openResultPage.
        WallpaperDetailExitImpression.detailExitI.report(this)
        super.finish()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the banner is shown again and the ads returned by fullScreenAd
        // and bannerAd are preloaded again each time the screen returns to the foreground.
        WallpaperEditEvent.editBoNab.showIn(binding.adContainer, this)
        WallpaperUnlockReward.unlockRw.preload(this, null)
        WallpaperAutoDetailEvent.unlockNa.preload(this, null)
    }
}
