/*
 * Maps a 0–255 seek bar straight to the key border opacity of the preview theme. Every progress
 * change, from a drag or from setAlphaValue, runs notifyAlphaChanged. That call writes the value
 * into the theme held by the preview fragment's view model and raises bgLoadingState; while
 * alphaListener is null nothing is sent.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import app.entry.MultiTypeWrapper
import com.ikeyboard.theme.silver.pink.minny.R
import parallax.theme.DiyPreviewFragment
import databinding.ControlViewBinding

class DiyButtonAlphaLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.item_diy_control_view, this)
    private val binding = ControlViewBinding.bind(rootView)

    var alphaListener: MultiTypeWrapper? = null

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.icon.setImageResource(R.drawable.ic_theme_creator_change_opacity)
        binding.seekBar.max = 255
        binding.seekBar.setOnSeekBarChangeListener(this)
        // The listener is already attached, so this fires onProgressChanged, but alphaListener is
        // still null and 48 reaches the theme only through refresh or a later change.
        binding.seekBar.progress = 48
    }

    private fun getAlphaValue() = binding.seekBar.progress

    fun notifyAlphaChanged() {
        val alpha = getAlphaValue()
        alphaListener?.let {
            // Only the payload is used, and the cast throws ClassCastException if it is not a
            // DiyPreviewFragment.
            val fragment = it.payload as DiyPreviewFragment
            val viewModel = fragment.viewModel
            val theme = viewModel.theme
            theme.isSaved = false
            theme.keyBorderOpacity = alpha
            theme.setKeyBorderStyle(theme.keyBorderStyle, theme.buttonInfo)
            viewModel.bgLoadingState.value = true
        }
    }

    fun refresh() = notifyAlphaChanged()

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        notifyAlphaChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    fun setAlphaValue(value: Int) {
        // A real change fires onProgressChanged, so a restored value is also written to the theme.
        if (getAlphaValue() != value) {
            binding.seekBar.progress = value
        }
    }

}
