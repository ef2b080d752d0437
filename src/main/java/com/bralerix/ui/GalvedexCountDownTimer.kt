/*
 * Drives the visible countdown for GalvedexTimeManager. Each tick writes the remaining
 * milliseconds back into the manager and shows whole seconds in the title text. Finishing hides
 * that text, reveals the linear container, stops the manager and posts true to its finished
 * LiveData.
 */
package com.bralerix.ui

import android.os.CountDownTimer
import android.view.View

import com.ikeyboard.theme.silver.pink.minny.R

class GalvedexCountDownTimer(
    millisInFuture: Long, val viewModel: GalvedexTimeManager, countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        val binding = viewModel.binding
        val context = binding.titleText.context
        viewModel.remainingTime = millisUntilFinished

        val timeText = java.lang.String.format(
            context.getString(R.string.galvedex_count_down),
            (millisUntilFinished / 1000).toInt()
        )
        binding.titleText.text = timeText

        if (binding.titleText.visibility == View.GONE) {
            app.util.ViewHelpers.show(binding.titleText)
        }
    }

    override fun onFinish() {
        val binding = viewModel.binding
        app.util.ViewHelpers.hide(binding.titleText)
        app.util.ViewHelpers.show(binding.linearContainer)
        // Observers of finished react to this, so the view changes above are already in place when
        // they run.
        viewModel._finished.value = true
        viewModel.remainingTime = 0
        viewModel.isRunning = false
    }
}
