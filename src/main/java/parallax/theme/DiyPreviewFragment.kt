/*
 * Shows a preview screen for building a custom keyboard theme: an inflated layout holds a keyboard
 * preview, several setting panels and an ad container, all driven by a view model shared across
 * the host activity. createBinding checks that every required view exists and builds the binding
 * from them. initViews seeds the blur, key-border alpha, font color and font alpha panels from the
 * current theme and attaches their listeners. initData adds click handlers and LiveData observers,
 * then calls applyLayoutForMode, which shows only the current page's panel and pushes theme values
 * back into the panels and the preview. onResume preloads an unlock event and posts work to the
 * keyboard view.
 */
package parallax.theme

import ad.manager.AdCoverManager
import app.ads4.InsStoryViewHolder
import app.dispatch.SwitchLambda
import app.entry.MultiTypeWrapper
import app.integration.MultiCallbackAdapter
import app.sticker3.ActionFunction
import app.ui.ActionClickListener2
import app.ui.WrapperHolder
import app.ui.callback.ViewActionCallback
import app.analytics.event.KbFeedUnlockEvent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingFragment
import click.PreviewClickListener
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.preview.KeyboardViewLayout
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.quaberia.diy.theme.preview.layout.DiySoundLayout
import com.bralerix.plugin.ad.AdContainerView
import control.ControlClickListener
import zallerio.ZalleRioClickListener
import diy.event.DiyPreviewEvent
import factory.FactoryProducer
import font.ColorPalette
import app.util.ViewHelpers
import ui.binding2.DiySettingsBinding
import ui.listener.AdCallbackAdapter
import rc.CreateThemeViewModel

class DiyPreviewFragment : BaseBindingFragment<DiySettingsBinding>() {

    /**
     * Because the model is scoped to the activity, other fragments of the same activity see the
     * same theme and page index, so changes made there show up here.
     */
    val viewModel: CreateThemeViewModel by activityViewModels(factoryProducer = FactoryProducer(this, 9))

    /**
     * One listener instance is shared by the three views wired in initData, so it must handle
     * clicks from any of them.
     */
    val clickListener = ControlClickListener(1)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DiySettingsBinding {
        // attachToRoot is false, so the caller decides where the view is added, and the root must
        // be a ConstraintLayout or the cast when building the binding fails.
        val view = inflater.inflate(R.layout.fragment_diy_preview, container, false)
        // Every required view is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, missingId)
        if (adContainer != null) {
            missingId = R.id.diyAlphaLayout
            val buttonAlphaLayout = ViewBindings.findChildViewById<DiyButtonAlphaLayout>(view, missingId)
            if (buttonAlphaLayout != null) {
                missingId = R.id.diyBlurLayout
                val bgBlurLayout = ViewBindings.findChildViewById<DiyBgBlurLayout>(view, missingId)
                if (bgBlurLayout != null) {
                    missingId = R.id.diyFontAlphaLayout
                    val fontAlphaLayout = ViewBindings.findChildViewById<DiyFontAlphaLayout>(view, missingId)
                    if (fontAlphaLayout != null) {
                        missingId = R.id.diyFontLayout
                        val fontColorLayout = ViewBindings.findChildViewById<DiyFontColorLayout>(view, missingId)
                        if (fontColorLayout != null) {
                            missingId = R.id.diySoundLayout
                            val soundLayout = ViewBindings.findChildViewById<DiySoundLayout>(view, missingId)
                            if (soundLayout != null) {
                                missingId = R.id.flKbControl
                                val flKbControl = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                                if (flKbControl != null) {
                                    missingId = R.id.flKbControl2
                                    val flKbControl2 = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                                    if (flKbControl2 != null) {
                                        missingId = R.id.ivClose
                                        // This view and llAction are only checked for presence;
                                        // neither is passed to the binding, so a layout without
                                        // them still fails here.
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
                                            missingId = R.id.ivPreview
                                            val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                                            if (ivPreview != null) {
                                                missingId = R.id.kbLayout
                                                val keyboardView = ViewBindings.findChildViewById<KeyboardViewLayout>(view, missingId)
                                                if (keyboardView != null) {
                                                    missingId = R.id.llAction
                                                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) != null) {
                                                        missingId = R.id.llNext
                                                        val llNext = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId)
                                                        if (llNext != null) {
                                                            // Reached only when all twelve lookups succeed. Any
                                                            // null drops out of the nested ifs with missingId
                                                            // still holding the id that failed.
                                                            return DiySettingsBinding(
                                                                view as ConstraintLayout, adContainer,
                                                                buttonAlphaLayout, bgBlurLayout, fontAlphaLayout,
                                                                fontColorLayout, soundLayout, flKbControl,
                                                                flKbControl2, ivPreview, keyboardView, llNext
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
        // For example, if diySoundLayout is absent, missingId is still R.id.diySoundLayout, and
        // the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        val model = viewModel
        val theme = model.theme
        val settingsBinding = binding
        // The preview starts with the theme's saved button effect before any observer fires.
        settingsBinding.keyboardView.currentButtonEffect = theme.buttonEffect

        settingsBinding.closeIcon.setOnClickListener(PreviewClickListener(this, 1))
        settingsBinding.optionsList.setOnClickListener(ActionClickListener2(this, 28))

        // Both frames and the font alpha panel share the single clickListener field instead of
        // getting a listener each.
        arrayOf<ViewGroup>(
            settingsBinding.firstFrame, settingsBinding.secondFrame, settingsBinding.fontAlphaLayout
        ).forEach { view ->
            view.setOnClickListener(clickListener)
        }
        // Each observer is tied to viewLifecycleOwner, so LiveData stops calling it once the view
        // is destroyed. That avoids touching a stale binding after the fragment's view goes away.
        model.bitmapData.observe(viewLifecycleOwner, ThemeCallback(this, 0)::invoke)
        model.bgLoadingData.observe(viewLifecycleOwner, ZalleRioClickListener(2, this, theme))
        model.bgChangedData.observe(viewLifecycleOwner, InsStoryViewHolder(this, 2)::invoke)
        model.saveEnabledData.observe(viewLifecycleOwner, ViewActionCallback(this, 1)::invoke)
        model.fontChangedData.observe(viewLifecycleOwner, ActionFunction(this, 3)::invoke)
        model.fontData.observe(viewLifecycleOwner, ThemeCallback(this, 1)::invoke)
        model.soundData.observe(viewLifecycleOwner, SwitchLambda(this, 26)::invoke)
        // This runs last, after the observers are attached, so the visible panel and the preview
        // values reflect the model as it stands at that point.
        applyLayoutForMode()
    }

    override fun initViews() {
        val theme = viewModel.theme

        val blurLayout = binding.bgBlurLayout
        // Each panel gets its listener first, then its value from the theme, then a refresh, so
        // the panel is already wired when it first draws.
        blurLayout.blurListener = WrapperHolder(this, 10)
        blurLayout.setBlur(theme.blur)
        blurLayout.refresh(false)

        val alphaLayout = binding.buttonAlphaLayout
        alphaLayout.alphaListener = MultiTypeWrapper(this, 7)
        alphaLayout.setAlphaValue(theme.keyBorderOpacity)
        alphaLayout.refresh()

        val colorLayout = binding.fontColorLayout
        colorLayout.listener = AdCallbackAdapter(this)
        // Gradient track for the font color slider
        val drawable = GradientDrawable()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        drawable.setShape(GradientDrawable.RECTANGLE)
        drawable.setCornerRadius(colorLayout.cornerRadius)
        val colors = ColorPalette.colors
        // The overload that takes positions exists only from API 29. Older devices fall back to
        // spreading the palette colors evenly along the track.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColors(colors, ColorPalette.positions)
        } else {
            drawable.setColors(colors)
        }
        // 0x33999999 is ARGB, so the grey border has an alpha of 0x33, about 20% opaque.
        drawable.setStroke(colorLayout.strokeWidth, 0x33999999)
        colorLayout.binding.seekBar.progressDrawable = drawable
        colorLayout.setColorValue(theme.textColor)
        colorLayout.refresh()

        // The font alpha panel is set up in one call that takes both the starting value and the
        // callback.
        binding.fontAlphaLayout.bindAlpha(theme.textAlpha, MultiCallbackAdapter(this))

        // The callbacks may fire after the view is gone, so they go through the nullable
        // realBinding and do nothing when it is null.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                // The ad container is hidden while the cover is shown and shown again when the
                // cover hides.
                realBinding?.adContainer?.let { ViewHelpers.hide(it) }
            }

            override fun onHide() {
                realBinding?.adContainer?.let { ViewHelpers.show(it) }
            }
        })
    }

    /**
     * Relies on binding, so it may only be called while the view exists. Besides initData, it can
     * be called again to move to another page.
     */
    fun applyLayoutForMode() {
        // The ad request goes into the same adContainer that the cover callbacks in initViews hide
        // and show.
        DiyPreviewEvent.SET.showIn(binding.adContainer, requireActivity())
        val model = viewModel
        // Only the controls that belong to the current page are shown
        when (model.pageIndex) {
            // Page 1 shows the key-border alpha panel. Page 2 shows the sound panel. Page 3 shows
            // the font color panel together with secondFrame.
            1 -> {
                ViewHelpers.show(binding.buttonAlphaLayout)
                ViewHelpers.hide(binding.bgBlurLayout)
                ViewHelpers.hide(binding.fontColorLayout)
                ViewHelpers.hide(binding.soundLayout)
                ViewHelpers.hide(binding.secondFrame)
            }

            2 -> {
                ViewHelpers.show(binding.soundLayout)
                ViewHelpers.hide(binding.bgBlurLayout)
                ViewHelpers.hide(binding.buttonAlphaLayout)
                ViewHelpers.hide(binding.fontColorLayout)
                ViewHelpers.hide(binding.secondFrame)
            }

            3 -> {
                ViewHelpers.show(binding.fontColorLayout)
                ViewHelpers.show(binding.secondFrame)
                ViewHelpers.hide(binding.bgBlurLayout)
                ViewHelpers.hide(binding.buttonAlphaLayout)
                ViewHelpers.hide(binding.soundLayout)
            }

            // Page 4 hides all five toggled views. The font alpha panel is never shown or hidden
            // in this method.
            4 -> {
                ViewHelpers.hide(binding.bgBlurLayout)
                ViewHelpers.hide(binding.buttonAlphaLayout)
                ViewHelpers.hide(binding.fontColorLayout)
                ViewHelpers.hide(binding.soundLayout)
                ViewHelpers.hide(binding.secondFrame)
            }

            else -> {
                // Any other index, for example 0, falls to the background blur panel.
                ViewHelpers.show(binding.bgBlurLayout)
                ViewHelpers.hide(binding.buttonAlphaLayout)
                ViewHelpers.hide(binding.fontColorLayout)
                ViewHelpers.hide(binding.soundLayout)
                ViewHelpers.hide(binding.secondFrame)
            }
        }
        // Blur and key-border alpha are re-applied whichever panel is visible, so a hidden panel
        // still holds the theme's current value when it is shown later.
        val theme = model.theme
        binding.bgBlurLayout.setBlur(theme.blur)
        binding.buttonAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
        // The key border style is read from viewModel.theme again rather than the local theme,
        // which is the same model's theme.
        binding.keyboardView.apply { setKeyBorderStyle(viewModel.theme) }
    }

    override fun onResume() {
        super.onResume()
        // The preload runs on every resume, not just the first one.
        KbFeedUnlockEvent.UNLOCK_NA.preload(requireActivity(), null)
        // Posting to keyboardView delays the work until after the view's pending layout pass. The
        // null check skips it when no view is bound.
        realBinding?.let {
            it.keyboardView.post(com.google.android.material.textfield.b(this, 13))
        }
    }
}
