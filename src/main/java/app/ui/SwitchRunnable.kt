/*
 * Runs a posted task chosen by kind. Kind 0 logs the customize page show event for a
 * HomeListFragment. Every other kind casts target to one library type and calls one method on it,
 * such as cancelling a future, releasing a processor or recreating an activity. reportQuery serves
 * kind 11 by calling a private Room task through PrivateCalls. The file-level suppression lets
 * this file reference members whose declared visibility would otherwise hide them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import com.bralerix.plugin.track.TrackSpec
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.logEvent
import app.util.PrivateCalls

// Runs one of several posted tasks on its target, selected by kind.
internal class SwitchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
    when (kind) {
        0 -> {
            // Kind 0 requires a HomeListFragment; any other target fails here with
            // ClassCastException.
            val fragment = target as HomeListFragment
            // The task runs 50 ms after being posted, so the fragment is checked again, and
            // nothing is logged unless it is still resumed.
            if (!fragment.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                return
            }
            val context = fragment.requireContext()
            val spec = TrackSpec()
            val bundle = createInstallBundle(context)
            bundle.fillOpenParams(spec)
            // key_source holds the bare tab name, such as Sound, or an empty string when
            // getSelectedTabName returns null.
            bundle.put("key_source", fragment.getSelectedTabName() ?: "")
            logEvent("customize_page", "show", bundle)
        }
        1 -> {
            (target as androidx.camera.core.impl.CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
        }
        // Passing true lets the cancel interrupt a task that is already running; kind 3 does the
        // same for a ScheduledFuture.
        2 -> {
            (target as com.google.common.util.concurrent.ListenableFuture<*>).cancel(true)
        }
        3 -> {
            (target as java.util.concurrent.ScheduledFuture<*>).cancel(true)
        }
        4 -> {
            (target as androidx.camera.core.processing.DefaultSurfaceProcessor).release()
        }
        5 -> {
            (target as androidx.camera.video.internal.audio.BufferedAudioStream).release()
        }
        6 -> {
            (target as androidx.constraintlayout.helper.widget.Carousel).refresh()
        }
        7 -> {
            androidx.core.app.ActivityCompat.recreate(target as android.app.Activity)
        }
        8 -> {
            (target as androidx.core.widget.ContentLoadingProgressBar).hide()
        }
        9 -> {
            androidx.profileinstaller.ProfileInstaller.writeProfile(target as android.content.Context)
        }
        10 -> {
            (target as androidx.room.InvalidationTracker).onAutoCloseCallback()
        }
        11 -> {
            reportQuery(target as androidx.room.QueryInterceptorStatement)
        }
        12 -> {
            (target as androidx.work.impl.background.systemalarm.DelayMetCommandHandler).startWork()
        }
        13 -> {
            com.applovin.adview.AppLovinFullscreenActivity.a(target as com.applovin.adview.AppLovinFullscreenActivity)
        }
        14 -> {
            com.applovin.exoplayer2.m.a.i.a(target as com.applovin.exoplayer2.m.a.i)
        }
        15 -> {
            com.applovin.exoplayer2.ui.f.u(target as com.applovin.exoplayer2.ui.f)
        }
        16 -> {
            com.applovin.impl.a.a.a.d(target as com.applovin.impl.a.a.a)
        }
        17 -> {
            com.applovin.impl.mediation.ads.MaxAdViewImpl.h(target as com.applovin.impl.mediation.ads.MaxAdViewImpl)
        }
        18 -> {
            com.applovin.impl.mediation.ads.MaxFullscreenAdImpl.j(target as com.applovin.impl.mediation.ads.MaxFullscreenAdImpl)
        }
        19 -> {
            com.applovin.impl.sdk.d.g.a(target as com.applovin.impl.sdk.d.g)
        }
        20 -> {
            com.applovin.impl.sdk.network.f.d(target as com.applovin.impl.sdk.network.f)
        }
        21 -> {
            com.applovin.impl.sdk.utils.u.f(target as com.applovin.impl.sdk.utils.u.a)
        }
        22 -> {
            (target as com.google.android.exoplayer2.ui.StyledPlayerControlView).updateProgress()
        }
        23 -> {
            (target as android.view.View).requestLayout()
        }
        24 -> {
            val editText = target as android.widget.EditText
            // Focus is requested first; the next step is posted to the EditText's own message
            // queue, so it runs after this task has returned.
            editText.requestFocus()
            editText.post(androidx.camera.camera2.interop.UiStepRunnable(editText, 28))
        }
        25 -> {
            val backHelper = target as com.google.android.material.search.n_2
            val view = backHelper.c
            // Moves the view one full height below its resting place before the animation starts;
            // for example, a view 300 px tall starts at translationY 300.
            view.translationY = view.height.toFloat()
            val animation = backHelper.h(true)
            animation.addListener(com.google.android.material.search.l(backHelper))
            animation.start()
        }
        26 -> {
            val materialAutoCompleteTextView = target as com.google.android.material.textfield.DropdownMenuEndIconDelegate
            // The end icon's checked state and the popup-dirty flag both follow whether the
            // dropdown is showing at this moment; a null autoCompleteTextView throws here.
            val showing = materialAutoCompleteTextView.autoCompleteTextView!!.isPopupShowing
            materialAutoCompleteTextView.setEndIconChecked(showing)
            materialAutoCompleteTextView.dropdownPopupDirty = showing
        }
        27 -> {
            com.vungle.ads.m.b(target as com.vungle.ads.m)
        }
        28 -> {
            com.vungle.ads.internal.presenter.e.f(target as com.vungle.ads.internal.presenter.e)
        }
        else -> {
            // Any kind above 28 or below 0 ends here, so an unknown kind still casts target and
            // can throw ClassCastException.
            com.vungle.ads.internal.util.a.a(target as com.vungle.ads.internal.util.a)
        }
    }
    }
}

/**
 * Hands a Room QueryInterceptorStatement's SQL and bound arguments to its query callback: the task
 * the statement posts to the callback's executor after it runs (each of its execute methods posts
 * the same one). Room keeps that task private, so it is called by reflection.
 */
internal fun reportQuery(statement: Any) {
    // The \$ escapes stop Kotlin from reading $lambda as a string template, so the method looked
    // up is named execute$lambda$0 and takes one QueryInterceptorStatement.
    PrivateCalls.call(
        androidx.room.QueryInterceptorStatement::class.java, null, "execute\$lambda\$0",
        arrayOf(androidx.room.QueryInterceptorStatement::class.java), statement
    )
}
