/*
 * Shows a 0–255 seek bar, starting fully opaque at 255, whose value goes to a MultiCallbackAdapter
 * as a text alpha. bindAlpha attaches the adapter, and from then on every progress change calls
 * setTextAlpha. Init also pins the icon and bar to the bottom of the row and pads the bar
 * horizontally.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.ikeyboard.theme.silver.pink.minny.R
import app.integration.MultiCallbackAdapter
import databinding.ControlViewBinding

class DiyFontAlphaLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.item_diy_control_view, this)
    private val binding = ControlViewBinding.bind(rootView)

    var listener: MultiCallbackAdapter? = null

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.icon.apply {
            setImageResource(R.drawable.ic_diy_font_opacity)
            val layoutParams = layoutParams
            // LayoutParams here is LinearLayout.LayoutParams, so gravity is set only if the
            // inflated icon carries that type; assigning the object back requests a new layout.
            if (layoutParams is LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM
            }
            this.layoutParams = layoutParams
        }
        binding.seekBar.apply {
            max = 255
            setOnSeekBarChangeListener(this@DiyFontAlphaLayout)
            // No adapter is attached yet, so this starting value is not sent.
            progress = 255
            val padding = resources.getDimensionPixelSize(
                R.dimen.theme_creator_seek_bar_padding_horizontal
            )
            val paddingEnd = resources.getDimensionPixelSize(
                R.dimen.theme_creator_seek_bar_padding_end
            )
            setPadding(
                padding, 0, paddingEnd, 0
            )
            val layoutParams = layoutParams
            if (layoutParams is LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM
            }
            this.layoutParams = layoutParams
        }
    }

    private fun getAlphaValue() = binding.seekBar.progress

    private fun setAlphaValue(value: Int) {
        if (getAlphaValue() != value) {
            binding.seekBar.progress = value
        }
    }

    /**
     * The adapter is set before the bar moves, so a change reaches it through onProgressChanged;
     * the direct call covers a bar that does not change. Binding 128 over 255 sends 128 twice,
     * binding 255 sends it once, and 300 is clamped by the bar and sent as 255.
     */
    fun bindAlpha(alpha: Int, adapter: MultiCallbackAdapter) {
        listener = adapter
        setAlphaValue(alpha)
        val alphaValue = getAlphaValue()
        listener?.setTextAlpha(alphaValue)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val alphaValue = getAlphaValue()
        listener?.setTextAlpha(alphaValue)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
