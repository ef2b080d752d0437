/*
 * Runs one deferred action chosen by type against target, so a single Runnable class can be posted
 * or scheduled for many unrelated objects. Each branch casts target to the type it expects, so a
 * mismatch throws ClassCastException when run executes, not when the runnable is built. Most
 * branches forward to one call, while a few take several steps, such as tagging a home list page
 * as a tab switch, focusing a field and raising the soft keyboard, or finishing a late service
 * task. HomeTabListener posts type 0 with its HomeListFragment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.camera.core.Preview
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.AutoCloser
import androidx.room.QueryInterceptorStatement
import androidx.work.CoroutineWorker
import ads2.AdBase
import app.dispatch2.IntentDispatch
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.search.SearchView
import com.bralerix.ui.KeyboardTryActivity
import com.bralerix.utils.app.InputMethodUtils
import diy.sound.DiySoundFragment
import tracking2.ListEntryType
import ui.binding2.KeyboardTryBinding
import java.util.concurrent.ScheduledFuture

class ActionRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        // Any type outside 0 through 28 takes the last branch and treats target as a
        // DiySoundFragment.
        when (type) {
            // The bundle is created when missing so the entry type has somewhere to go, and it is
            // stored before reportPageShow runs.
            0 -> {
                (target as HomeListFragment).also {
                    if (it.arguments == null) {
                        it.arguments = Bundle()
                    }
                    it.arguments?.putSerializable("extra_home_list_entry_type", ListEntryType.SWITCH_TAB)
                    it.reportPageShow()
                }
            }
            1 -> (target as ComponentActivity).invalidateMenu()
            2 -> (target as Preview).notifyReset()
            // Passing true lets a running task be interrupted; a future that is already done or
            // cancelled is unaffected.
            3 -> (target as ScheduledFuture<*>).cancel(true)
            4 -> (target as AudioStream.AudioStreamCallback).onSilenceStateChanged(true)
            5 -> (target as EncoderImpl).release()
            6 -> (target as ContentLoadingProgressBar).show()
            7 -> (target as AutoCloser).closeDatabaseIfOpen()
            8 -> reportQuery(target as QueryInterceptorStatement)
            // A cancelled worker future cancels the worker's job.
            9 -> (target as CoroutineWorker).let { if (it.future.isCancelled) it.job.cancel(null) }
            // Types 10 through 22, 25 and 26 pass the cast target to a single call and add no
            // logic of their own.
            10 -> com.applovin.exoplayer2.ui.d.b(target as com.applovin.exoplayer2.ui.d)
            11 -> (target as com.applovin.impl.a.a.b.a.b).notifyDataSetChanged()
            12 -> com.applovin.impl.adview.activity.b.b.o(target as com.applovin.impl.adview.activity.b.b)
            13 -> (target as com.applovin.impl.adview.activity.b.e).te()
            14 -> com.applovin.impl.adview.activity.b.f.s(target as com.applovin.impl.adview.activity.b.f)
            15 -> com.applovin.impl.adview.activity.b.g.q(target as com.applovin.impl.adview.activity.b.g)
            16 -> com.applovin.impl.sdk.a.f.a(target as com.applovin.impl.sdk.a.f)
            17 -> com.applovin.impl.sdk.e.p_2.b(target as com.applovin.impl.sdk.e.p_2)
            18 -> (target as com.applovin.impl.adview.d).stopLoading()
            19 -> com.applovin.impl.sdk.network.f.e(target as com.applovin.impl.sdk.network.f)
            20 -> com.applovin.impl.sdk.utils.u_2.h(target as com.applovin.impl.sdk.utils.u_2.a_2)
            21 -> MaxAdPlacer.c(target as MaxAdPlacer)
            22 -> (target as com.google.android.exoplayer2.ui.o_2).k()
            23 -> {
                (target as SearchView).run {
                    // The accessibility event is sent only when the field actually took focus.
                    val focused = this.editText.requestFocus()
                    if (focused) {
                        this.editText.sendAccessibilityEvent(8)
                    }
                    // When the window insets controller is in use and one exists, the keyboard is shown through
                    // insets and the return skips the InputMethodManager path.
                    if (this.isUseWindowInsetsController) {
                        val windowInsetsController = ViewCompat.getWindowInsetsController(this.editText)
                        if (windowInsetsController != null) {
                            windowInsetsController.show(WindowInsetsCompat.Type.ime())
                            return
                        }
                    }
                    val inputMethodManager = ContextCompat.getSystemService(this.editText.context, InputMethodManager::class.java)
                    // The !! throws NullPointerException if no InputMethodManager is found for the
                    // field's context.
                    inputMethodManager!!.showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            24 -> {
                (target as KeyboardTryActivity).run {
                    (binding as KeyboardTryBinding).editText.requestFocus()
                    InputMethodUtils.showKeyboard((binding as KeyboardTryBinding).editText, this)
                }
            }
            25 -> com.vungle.ads.h.a.d(target as com.vungle.ads.h)
            26 -> com.vungle.ads.internal.presenter.e.a(target as com.vungle.ads.internal.presenter.e)
            27 -> {
                (target as IntentDispatch.ServiceTask).run {
                    // A null intent action prints as null; trySetResult leaves an already
                    // completed task unchanged, so a late result does not throw.
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " finishing.")
                    completionSource.trySetResult(null)
                }
            }
            // The failure message is the ad unit's value followed by " is showing".
            28 -> {
                (target as AdBase).onLoadFailed(target.adUnit.value.toString() + " is showing")
            }
            else -> (target as DiySoundFragment).run {
                // Selects again the sound whose name was last selected.
                soundAdapter.selectSound(lastSelectItemName)
            }
        }
    }
}
