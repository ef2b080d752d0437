/*
 * Shows a before-saving preview of a DIY keyboard theme whose parts are only partly unlocked.
 * setupListeners takes the DiyCompleteTheme from ObjectCache and parses its comma-separated
 * unlockedTypes into unlockedSet. It then styles the KeyboardViewLayout: unlocked parts use the
 * theme's own values, and locked parts fall back to the default bitmap, white labels and the reset
 * typeface. The border flag it sets is read later in onResume, which also shows and preloads ad
 * events, so setupListeners has to run before the first onResume. setupViews wires the click
 * handlers and the ViewModel observers: a save result finishes the page, and errors switch the
 * bottom controls through showSaveError.
 */
package com.quaberia.diy.theme.complete

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import base.BindingActivity

import app.media.ObjectCache

import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.preview.KeyboardViewLayout
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.utils.app.BitmapUtils
import com.bralerix.widget.RatioCardView

import diy.event.DiyDetailEvent
import diy.event.DiyPageEnterEvent
import diy.event.DiyPageExitEvent
import diy.event.DiyPreviewEvent
import diy.event.DiyUnlockRewardEvent

import ui.binding2.ProgressBarBinding
import ui.binding2.ThemePreviewBinding

import app.diy.unlock.DiyThemeViewModel

import app.util.ViewHelpers

import app.theme.action.DiyTrackReporter

import tracking2.copySpec

import app.util.AppUtils
import app.ui.ClickDispatcher

class DiyPartSaveActivity : BindingActivity<ThemePreviewBinding>() {

    /**
     * Taken from diyTheme; while it is null the keyboard styling in setupListeners is skipped, and
     * onResume passes null to setDefaultButtonStyle.
     */
    private var customTheme: CustomTheme2? = null

    /**
     * Scoped to this activity's viewModelStore and created by the AndroidViewModelFactory, so
     * configuration changes reuse the same instance.
     */
    val viewModel: DiyThemeViewModel by ViewModelLazy(
        DiyThemeViewModel::class,
        { viewModelStore },
        { ViewModelProvider.AndroidViewModelFactory.getInstance(application) },
        { defaultViewModelCreationExtras }
    )

    /**
     * Filled from ObjectCache in setupListeners; null when nothing was cached under the key.
     */
    var diyTheme: DiyCompleteTheme? = null
    val trackSpec = TrackSpec()

    /**
     * True only when the part code "1" was unlocked; onResume reads it to choose between the
     * key-border style and the default button style.
     */
    private var useKeyBorderStyle = false

    /**
     * Part codes parsed from unlockedTypes; because it is a set, "0,1,1" gives {"0","1"}.
     */
    val unlockedSet = HashSet<String>()

    override fun createBinding(): ThemePreviewBinding {
        val view = layoutInflater.inflate(R.layout.activity_diy_part_save, null, false)
        // missingId follows the view being looked up, so a failed lookup falls through every if to
        // the throw below with that view's id.
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, missingId)
        if (adContainer != null) {
            missingId = R.id.btnAction
            val btnAction = ViewBindings.findChildViewById<AppCompatButton>(view, missingId)
            if (btnAction != null) {
                missingId = R.id.btnBack
                val btnBack = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                if (btnBack != null) {
                    missingId = R.id.btnSaveNow
                    val btnSaveNow = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                    if (btnSaveNow != null) {
                        missingId = R.id.cardKeyboard
                        // cardKeyboard must be present but is not stored in the binding.
                        if (ViewBindings.findChildViewById<RatioCardView>(view, missingId) != null) {
                            missingId = R.id.flControl
                            val flControl = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                            if (flControl != null) {
                                missingId = R.id.ivBack
                                val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                                if (ivBack != null) {
                                    missingId = R.id.keyboardView
                                    val keyboardView =
                                        ViewBindings.findChildViewById<KeyboardViewLayout>(view, missingId)
                                    if (keyboardView != null) {
                                        missingId = R.id.llBackGroup
                                        val llBackGroup =
                                            ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                                        if (llBackGroup != null) {
                                            missingId = R.id.progressBar
                                            val progressBar = ViewBindings.findChildViewById<View>(view, missingId)
                                            if (progressBar != null) {
                                                // The progress view is an included layout, so it
                                                // gets its own nested binding.
                                                val progress = ProgressBarBinding.bind(progressBar)
                                                return ThemePreviewBinding(
                                                    view as ConstraintLayout,
                                                    adContainer,
                                                    btnAction,
                                                    btnBack,
                                                    btnSaveNow,
                                                    flControl,
                                                    ivBack,
                                                    keyboardView,
                                                    llBackGroup,
                                                    progress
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
        // The resource name turns the failing id into a readable entry name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // All four views share clickListener, which decides by view id.
        binding!!.iconImage.setOnClickListener(clickListener)
        binding!!.optionsLayout.setOnClickListener(clickListener)
        binding!!.titleText.setOnClickListener(clickListener)
        binding!!.applyButton.setOnClickListener(clickListener)

        // Any emission finishes the page, whatever its value.
        viewModel.saveState.observe(this) { finish() }
        // Both general and pair route every emission to showSaveError, so each one shows a new
        // toast.
        viewModel.general.observe(this) { showSaveError() }
        viewModel.generalProgress.observe(this) {
            // The safe calls make the update a no-op when binding is null; the value is shown as
            // given by toString.
            binding?.toolbar?.progressText?.text = it.toString()
        }
        viewModel.pageClickEvent.observe(this) { }
        viewModel.pair.observe(this) { showSaveError() }

        // Replaces the default back handling with a plain finish.
        onBackPressedDispatcher.addCallback { finish() }
    }

    /**
     * ivBack and btnBack close the page; every other id goes to a new ClickDispatcher created for
     * each click.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivBack, R.id.btnBack -> finish()
            else -> ClickDispatcher(this, 19).onClick(view)
        }
    }

    override fun setupListeners() {
        // The cast is nullable, so a missing entry leaves diyTheme null, but an object of another
        // type would throw ClassCastException.
        diyTheme = ObjectCache.take("key_save_part", false) as DiyCompleteTheme?
        customTheme = diyTheme?.theme
        trackSpec.copySpec(diyTheme?.track)

        val unLockedStr = diyTheme?.unlockedTypes

        // For example "0,3" gives {"0","3"}; an empty string splits to [""], which matches no part
        // code; a null unlockedTypes leaves the set untouched.
        val unlockedTypes = unLockedStr?.split(",")?.let { if (it.isEmpty()) emptySet() else it.toHashSet() }
        if (!unlockedTypes.isNullOrEmpty()) {
            this.unlockedSet.addAll(unlockedTypes)
        }

        val progressBinding = binding!!.toolbar
        progressBinding.progressText.text = getString(R.string.diy_save_theme_progress_text)
        // The progress panel starts hidden, with its text already set for later use.
        ViewHelpers.hide(progressBinding.rootLayout)

        customTheme?.let {
            // Without a keyboardView, return@let skips all of the styling below.
            val boardView: KeyboardViewLayout = binding?.keyboardView ?: return@let
            boardView.type = 1

            // unlocked part codes: "0" image, "1" key border, "3" text font, "4" text, "2" icon
            val isImageUnLocked = this.unlockedSet.contains("0")
            useKeyBorderStyle = this.unlockedSet.contains("1")
            val isFontColorUnLocked = this.unlockedSet.contains("3")
            val isTextColorUnLocked = this.unlockedSet.contains("4")
            val isIconColorUnLocked = this.unlockedSet.contains("2")

            //key background
            val keyBoardBg = if (isImageUnLocked) {
                if (diyTheme?.adjustImageBitmap != null) {
                    diyTheme?.adjustImageBitmap
                } else {
                    diyTheme?.imageBitmap
                }
            } else {
                diyTheme?.defaultImageBitmap
            }
            boardView.setKbBackground(keyBoardBg)
            // Code "3" controls both the text colour and the font taken from the theme; when it is
            // locked, every label and icon is forced to white instead.
            if (isFontColorUnLocked) {
                boardView.setKbTextColor(it)
                boardView.setKbTextFont(it)
            } else {
                val color = BitmapUtils.colorWithAlpha(255, Color.WHITE)
                boardView.keyLabels.forEach {
                    it.setTextColor(color)
                }
                boardView.functionLabels.forEach {
                    it.setTextColor(color)
                }
                // Each icon is recoloured from the drawable that iconResIds maps to that view's
                // id, not from its current bitmap.
                boardView.iconViews.forEach { image ->
                    image.setImageBitmap(
                        BitmapUtils.colorizeResource(
                            boardView.resources,
                            boardView.iconResIds.get(image.id),
                            color
                        )
                    )
                }
                // Tags and space-key labels get a separate colour from colorWithAlpha with a
                // different first argument than the main labels.
                val levelTwoTextColor = BitmapUtils.colorWithAlpha(102, Color.WHITE)
                boardView.tagViews.forEach { it.setTextColor(levelTwoTextColor) }
                boardView.spaceKeyLabels.forEach { it.setTextColor(levelTwoTextColor) }
                // Puts back the default font, since the theme's font is not unlocked.
                boardView.resetTypeface()
            }

        }

        // The spec records "ad" as the unlock method and the current count, then
        // fillSelectedExtras adds entries based on unlockedSet, with an empty callback.
        val spec = DiyTrackReporter.createSpec()
        spec.putExtra("unlock_list", "ad").putExtra("cnt", DiyTrackReporter.count.toString())
        DiyTrackReporter.fillSelectedExtras(spec, this.unlockedSet) { }
    }

    /**
     * Shows the failure toast, then hides the progress panel and the apply button and shows
     * bottomBar, so the page no longer looks like it is saving.
     */
    fun showSaveError() {
        AppUtils.showToast(this, R.string.error_custom_theme_save)
        binding?.let {
            ViewHelpers.hide(it.toolbar.rootLayout)
            ViewHelpers.hide(it.applyButton)
            ViewHelpers.show(it.bottomBar)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume; the flag set in setupListeners decides which style is used.
        if (useKeyBorderStyle) {
            val keyboardView = binding!!.keyboardView
            customTheme?.let { keyboardView.setKeyBorderStyle(it) }
        } else {
            // customTheme is passed even when null, unlike the border branch, which skips a null
            // theme.
            binding!!.keyboardView.setDefaultButtonStyle(customTheme)
        }
        val adContainer = binding!!.adContainer
        // The DETAIL ad is shown in adContainer, then it and the other page events are preloaded
        // on every resume.
        DiyDetailEvent.DETAIL.show(adContainer, this)
        DiyDetailEvent.DETAIL.preload(this, null)
        DiyUnlockRewardEvent.UNLOCK_REWARD.preload(this, null)
        DiyPreviewEvent.UNLOCK_ALT.preload(this, null)
        DiyPageEnterEvent.APPLY_ENTER.preload(this, null)
        DiyPageExitEvent.APPLY_EXIT.preload(this, null)
    }
}
