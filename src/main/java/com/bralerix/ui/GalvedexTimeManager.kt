/*
 * Holds the countdown state for the partner web page and pauses or resumes it with the lifecycle
 * it observes. start converts seconds to milliseconds and launches a GalvedexCountDownTimer. That
 * timer writes remainingTime back on every tick and sets finished when it ends. On pause the timer
 * is cancelled but remainingTime is kept. On resume a new timer restarts from remainingTime unless
 * an exit was requested, a timer is already running, or no time is left.
 */
package com.bralerix.ui

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ui.binding2.WebViewBinding
import debug.DebugConfig

class GalvedexTimeManager(mBinding: WebViewBinding) : LifecycleEventObserver {
    val binding = mBinding

    var timeMillis = 0L
    var requestCode = 0
    /**
     * Null while paused; showExitDialog also cancels and clears it directly.
     */
    var countDownTimer: GalvedexCountDownTimer? = null

    // 状态变量
    var remainingTime: Long = 0
    var isRunning: Boolean = false
    /**
     * Set by showExitDialog so that ON_RESUME does not restart the countdown while the exit dialog
     * is up.
     */
    var exitRequested: Boolean = false
    var backPressed: Boolean = false
    val tickInterval = 1000L // 1秒间隔

    /**
     * Written by the timer's onFinish; exposed read-only through finished.
     */
    val _finished = MutableLiveData<Boolean>()
    val finished: LiveData<Boolean> = _finished

    // 开始倒计时
    fun start(requestCode: Int, timeSecond: Int) {
        this.requestCode = requestCode
        timeMillis = timeSecond * 1000L

        if (DebugConfig.logEnabled) {

            Log.d(
                "GalvedexTimeManager",
                "requestCode=$requestCode, rewardTime=$timeSecond"
            )
        }
        startCountDown(timeMillis)
    }

    // 开始倒计时
    fun startCountDown(timeMillis: Long) {
        // A zero or negative duration starts nothing. With a reward time of 0, isRunning stays
        // false and finished is never set.
        if (timeMillis > 0) {
            // An existing timer is cancelled and replaced, so the countdown runs from this
            // argument.
            countDownTimer?.cancel()
            countDownTimer = GalvedexCountDownTimer(timeMillis, this@GalvedexTimeManager, tickInterval)
            countDownTimer?.start()
            isRunning = true
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (!exitRequested && !isRunning && remainingTime > 0) {
                    // remainingTime only changes on ticks, so time between the last tick and the
                    // pause is counted again. For example, a pause 600 ms after a tick reporting
                    // 5000 resumes from 5000.
                    startCountDown(remainingTime)
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                val timer = countDownTimer
                timer?.cancel()
                countDownTimer = null
                isRunning = false
            }

            else -> {}
        }
    }
}
