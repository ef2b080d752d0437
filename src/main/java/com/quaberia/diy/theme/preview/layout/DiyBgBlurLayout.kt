/*
 * Turns a 0–100 seek bar into a blur level from 1 to 26 and sends it to the preview fragment's
 * view model. During a drag, onStartTrackingTouch sets the previousBlur baseline,
 * onProgressChanged sends only jumps of more than 2 from it, and onStopTrackingTouch always sends
 * the final level.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import app.ui.WrapperHolder
import com.ikeyboard.theme.silver.pink.minny.R
import parallax.theme.DiyPreviewFragment
import databinding.ControlViewBinding

class DiyBgBlurLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.item_diy_control_view, this)
    private val binding = ControlViewBinding.bind(rootView)

    private var previousBlur = 0f

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.icon.setImageResource(R.drawable.ic_diy_preview_vague)
        // Progress 0 gives level 1 and 100 gives 26, in steps of 0.25.
        binding.seekBar.max = 100
        binding.seekBar.setOnSeekBarChangeListener(this)
    }

    var blurListener: WrapperHolder? = null

    // 只支持 1~26
    private fun getBlur() = (binding.seekBar.progress / 4.0f + 1f)

    fun dispatchBlur(immediately: Boolean = false) {
        val blur = getBlur()
        previousBlur = blur
        blurListener?.let {
            val fragment = it.wrapper as DiyPreviewFragment
            val viewModel = fragment.viewModel
            viewModel.applyBlur(blur)
        }
    }

    fun refresh(immediately: Boolean = false) = dispatchBlur(immediately)

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val blur = getBlur()
        // 与上次分发的值相差超过 2 时才分发
        val distance = kotlin.math.abs(previousBlur - blur)
        // Example: with 5 last sent, progress 29 gives 8.25, a distance of 3.25, so it dispatches;
        // a drag must move nine or more progress steps to get here.
        if (distance > 2.0f) {
            dispatchBlur()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        previousBlur = getBlur()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Sends the released position regardless of the threshold.
        dispatchBlur(true)
    }

    fun setBlur(blur: Float) {
        if (getBlur() == blur) return
        // Inverts getBlur and truncates: 3.3 becomes progress 9, which reads back as 3.25; the
        // change then runs onProgressChanged and its threshold.
        val progress = (blur - 1) * 4
        binding.seekBar.progress = progress.toInt()
    }

}
