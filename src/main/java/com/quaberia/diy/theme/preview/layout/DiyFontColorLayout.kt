/*
 * Turns a 0–10000 seek bar into a color on the ten-stop gradient in ColorPalette and writes it
 * into the preview theme as the text and hint label colors. getColorValue maps progress to a 0–1
 * position and blends the two stops around it channel by channel. setColorValue goes the other
 * way: it finds the stop pair that brackets a color and works back to a progress. Each progress
 * change, from a drag or from setColorValue, calls notifyColorChanged, which does nothing while
 * listener is null.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.annotation.ColorInt
import font.ColorPalette
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.utils.app.BitmapUtils
import parallax.theme.DiyPreviewFragment
import databinding.ControlViewBinding
import ui.listener.AdCallbackAdapter

class DiyFontColorLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.item_diy_control_view, this)
    val binding = ControlViewBinding.bind(rootView)

    private val colorPalette = ColorPalette()

    var listener: AdCallbackAdapter? = null;

    val strokeWidth: Int
    val cornerRadius: Float

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.icon.setImageResource(R.drawable.ic_diy_preview_color)
        // Gives 10000 steps across the gradient, so one step moves the position by 0.0001.
        binding.seekBar.max = 10000
        binding.seekBar.setOnSeekBarChangeListener(this)
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.theme_creator_seek_bar_border_width)
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.theme_creator_seek_bar_radius).toFloat()
    }

    @ColorInt
    private fun getColorValue() :Int {
        // 范围在 0f~1f
        val progress = binding.seekBar.progress
        val position = progress * 1.0f / 10000
        val colors: IntArray = ColorPalette.colors
        val positions: FloatArray = ColorPalette.positions
        // Position 1 returns the last stop directly; if a position still exceeds every entry of
        // positions, the loop ends and white is returned.
        if (position >= 1f) {
            return colors[9]
        }
        for (i in 0..9) {
            if (position > positions[i]) {
                continue
            }
            // A position at or before the first stop gives that stop unblended.
            if (i == 0) {
                return colors[0]
            }
            val prevIndex = i - 1
            val color0 = colors[prevIndex]
            val color1 = colors[i]
            val position0 = positions[prevIndex]
            val position1 = positions[i]
            // Example, with stops at 0.3 and 0.4 and red going from 0 to 200: progress 3500 gives
            // position 0.35, fraction about 0.5 and red 100. The added 0.5 makes the toInt
            // truncation round to the nearest value.
            val fraction = (position - position0) / (position1 - position0)
            return Color.argb(
                255,
                ((Color.red(color1) - Color.red(color0)) * fraction + 0.5 + Color.red(color0)).toInt(),
                ((Color.green(color1) - Color.green(color0)) * fraction + 0.5 + Color.green(color0)).toInt(),
                ((Color.blue(color1) - Color.blue(color0)) * fraction + 0.5 + Color.blue(color0)).toInt(),
            )
        }
        return Color.WHITE
    }

    /**
     * Writes the color as the text color with alpha 0xFF and as the hint label color with alpha
     * 0x66, then raises bgChangedState. It then reassigns keyBorderOpacity and dividerColor to
     * themselves, reruns setKeyBorderStyle with the current style and buttonInfo, and raises
     * fontChangedState. The cast of target throws if it is not a DiyPreviewFragment.
     */
    fun notifyColorChanged() {
        val newValue = getColorValue()
        listener?.let {
            val fragment = it.target as DiyPreviewFragment
            val viewModel = fragment.viewModel
            val color = newValue;
            val hintTextColor = newValue;

            val newTextColor: Int = BitmapUtils.colorWithAlpha(0xFF, color)
            val newHintTextColor: Int = BitmapUtils.colorWithAlpha(0x66, hintTextColor)
            val theme = viewModel.theme
            theme.textColor = newTextColor
            theme.hintLabelColor = newHintTextColor
            viewModel.bgChangedState.value = true
            val viewModel2 = fragment.viewModel
            val theme2 = viewModel2.theme
            theme2.keyBorderOpacity = theme2.keyBorderOpacity
            theme2.dividerColor = theme2.dividerColor
            theme2.setKeyBorderStyle(theme2.keyBorderStyle, theme2.buttonInfo)
            viewModel2.fontChangedState.value = true
        }
    }

    fun refresh() = notifyColorChanged()

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        notifyColorChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        getColorValue()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    fun setColorValue(@ColorInt value: Int) {
        val r = Color.red(value)
        val b = Color.blue(value)
        val g = Color.green(value)
        // 找到颜色所在的相邻色段，再按变化的通道反推进度
        var stop = 0
        val (stopColor, nextStopColor) = run {
            val colors = ColorPalette.colors
            var stopColor = -1;
            var nextStopColor = -1;
            // This scans the nine adjacent stop pairs. A range like r0..r1 is empty when r0 > r1,
            // so each range runs from the smaller to the larger stop value, and a pair matches
            // when every channel lies between its stops.
            for (i in 0..8) {
                val r0 = Color.red(colors[i])
                val r1 = Color.red(colors[i + 1])
                val b0 = Color.blue(colors[i])
                val b1 = Color.blue(colors[i + 1])
                val g0 = Color.green(colors[i])
                val g1 = Color.green(colors[i + 1])
                if (r in minOf(r0, r1)..maxOf(r0, r1) && b in minOf(b0, b1)..maxOf(b0, b1) && g in minOf(g0, g1)..maxOf(g0, g1)) {
                    stop = i
                    stopColor = colors[i]
                    nextStopColor = colors[i + 1]
                    break
                }
            }
            stopColor to nextStopColor;
        }
        // A color that matches no stop pair maps to progress 0.
        val gradation = if (stopColor == -1 && nextStopColor == -1) {
            0f
        } else {
            val r0 = Color.red(stopColor)
            val b0 = Color.blue(stopColor)
            val g0 = Color.green(stopColor)
            val r1 = Color.red(nextStopColor)
            val g1 = Color.green(nextStopColor)
            val b1 = Color.blue(nextStopColor)
            // The first channel that differs between the two stops, in red, blue, green order,
            // fixes the fraction; subtracting 0.5 offsets the rounding added in getColorValue.
            val fraction = if (r0 != r1) {
                (r - r0 - 0.5f) / (r1 - r0).toFloat()
            } else if (b0 != b1) {
                (b - b0 - 0.5f) / (b1 - b0).toFloat()
            } else {
                (g - g0 - 0.5f) / (g1 - g0).toFloat()
            }
            val positions = ColorPalette.positions
            positions[stop] + fraction * (positions[stop + 1] - positions[stop])
        }
        // Example, with stops 0.3 and 0.4 and red going from 0 to 200: red 100 gives fraction
        // 0.4975, gradation 0.34975 and progress 3497. onProgressChanged then sends the color
        // re-derived from 3497, whose red is 99, not 100.
        val progress = (gradation * 10000).toInt()
        binding.seekBar.progress = progress
    }

}
