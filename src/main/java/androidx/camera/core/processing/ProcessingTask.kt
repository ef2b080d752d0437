/*
 * Wraps a single deferred action as a Runnable: a constructor stores a target object and an
 * integer code, and run() casts the target to the class that code expects and makes one call on
 * it. The general constructor accepts any pairing without checks, so a mismatch surfaces only as a
 * ClassCastException when run() executes. The two typed constructors fix the code at 20 or 29.
 * Codes 0 to 28 each have their own branch; any other value falls into the GraphRequest branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.camera.core.processing

import android.animation.AnimatorSet
import android.content.SharedPreferences
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.QueryInterceptorStatement
import androidx.room.RoomTrackingLiveData
import app.dispatch.EffectAdapter
import app.dispatch.EffectFragment
import app.widget.StateController
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.sdk.ae_2
import com.applovin.impl.sdk.c_2
import com.facebook.GraphRequest
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerControlView
import com.vungle.ads.i0_2

// Runs one of several deferred actions on [target]; [type] selects the action.
class ProcessingTask : Runnable {
    /**
     * Selects the branch in run(); it cannot change after construction.
     */
    @JvmField
    val type: Int

    /**
     * Cast only inside run(), so its real type is checked then and not at construction.
     */
    @JvmField
    val target: Any?

    constructor(callback: GraphRequest.b, current: Long, max: Long) {
        // current and max are not stored, and type 29 reaches the else branch, which also needs
        // the callback to be a GraphRequest.e.
        type = 29
        target = callback
    }

    override fun run() {
        val target = this.target
        when (type) {
            // The future is always failed with this fixed message and never completed with a
            // value.
            0 -> (target as CallbackToFutureAdapter.Completer<Void>).setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            1 -> (target as ContentLoadingProgressBar).show()
            2 -> (target as ComputableLiveData<*>).refreshRunnable.run()
            3 -> (target as MultiInstanceInvalidationClient).setUpRunnable.run()
            // The statement's SQL and bind arguments are read when the task runs, not when it is
            // created.
            4 -> (target as QueryInterceptorStatement).run { queryCallback.onQuery(sqlStatement, bindArgsCache) }
            5 -> (target as RoomTrackingLiveData<*>).refreshRunnable.run()
            6 -> {
                // The restored selection is shown again once the new list is laid out.
                val fragment = target as EffectFragment
                val effectAdapter: EffectAdapter = fragment.effectAdapter
                // lastSelectedId is read at run time, so any change made after the task was posted
                // is used.
                effectAdapter.updateSelection(fragment.lastSelectedId)
            }
            7 -> com.applovin.impl.adview.activity.b.b.p(target as com.applovin.impl.adview.activity.b.b)
            8 -> com.applovin.impl.adview.activity.b.g.p(target as com.applovin.impl.adview.activity.b.g)
            9 -> MessagingServiceImpl.b(target as AppLovinCommunicatorMessage)
            10 -> com.applovin.impl.sdk.a.f.b(target as com.applovin.impl.sdk.a.f)
            11 -> ae_2.b(target as ae_2)
            12 -> com.applovin.impl.sdk.b.b.f(target as com.applovin.impl.sdk.b.b)
            13 -> c_2.a(target as c_2)
            14 -> com.applovin.impl.sdk.e.f.a(target as com.applovin.impl.sdk.e.f)
            15 -> com.applovin.impl.sdk.j_2.f(target as com.applovin.impl.sdk.j_2)
            16 -> com.applovin.impl.sdk.o_2.a(target as com.applovin.impl.sdk.o_2)
            17 -> com.applovin.impl.sdk.utils.u_2.e(target as com.applovin.impl.sdk.utils.u_2.a_2)
            18 -> com.facebook.appevents.h.a(target as com.facebook.appevents.o_2)
            19 -> {
                val userData = target as String
                // When u_2.d reports false, u_2.a.a() is called before the preferences in u_2.c
                // are used.
                if (!com.facebook.appevents.u_2.d.get()) {
                    com.facebook.appevents.u_2.a.a()
                }
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, so the task does not wait for the write.
                val sharedPreferences: SharedPreferences = com.facebook.appevents.u_2.c
                sharedPreferences.edit()
                    .putString("com.facebook.appevents.UserDataStore.internalUserData", userData)
                    .apply()
            }
            // Reached from the two-argument constructor, whose settings argument is not kept.
            20 -> (target as com.facebook.internal.g.b).onSuccess()
            21 -> (target as DefaultTimeBar).stopScrubbing(false)
            22 -> (target as PlayerControlView).hide()
            23 -> (target as com.google.android.exoplayer2.ui.o_2).i(2)
            24 -> (target as StateController).setEnabled(true)
            25 -> {
                val helper = target as com.google.android.material.search.n_2
                // The listener is attached before start() so that it is registered for the whole
                // animation.
                val animatorSet: AnimatorSet = helper.d(true)
                animatorSet.addListener(com.google.android.material.search.j_2(helper))
                animatorSet.start()
            }
            26 -> com.vungle.ads.h.a.b(target as com.vungle.ads.h)
            27 -> com.vungle.ads.q_2.a.d(target as com.vungle.ads.q_2)
            28 -> i0_2.b.f(target as i0_2)
            else -> ((target as GraphRequest.b) as GraphRequest.e).b()
        }
    }

    constructor(callback: com.facebook.internal.g.b, settings: com.facebook.internal.f) {
        type = 20
        target = callback
    }

    /**
     * No check ties type to the target's class; codes outside 0 to 28 end up in the GraphRequest
     * branch.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }
}
