/*
 * Runs one of many deferred actions as a Runnable, picking the branch from the constructor's mImpl
 * and casting arg1 and arg2 to the types that branch needs, so a wrong type fails only when run is
 * called. Many branches just forward both arguments to a single call. A few carry their own logic,
 * such as the install ping (22), the timer reschedule (24), the player update (25) and the audio
 * track teardown (28), and any mImpl outside 0 to 28 reaches the last branch. The file-level
 * suppression of INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets the code reach declarations that
 * would otherwise be inaccessible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.adservices.topics.GetTopicsRequest
import android.content.Context
import android.media.AudioTrack
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.QueryInterceptorDatabase
import androidx.room.TransactionExecutor
import androidx.work.impl.WorkerWrapper
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.sdk.aa_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener
import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.GraphRequest
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.common.util.concurrent.ListenableFuture
import h4.c0_2
import h4.e1_2
import h4.g0_2
import h4.o1_2
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException

// mImpl selects which task body runs
class TaskRunner(val mImpl: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        when (mImpl) {
            0 -> {
                val topicsController = arg1 as a8.r_2
                val job = arg2 as x8.b

                // Under topicsController's lock, the job's get() result is added to b when b is
                // non-null, and otherwise the job itself is queued in a. The lock makes the null
                // check and the add one step for any code that locks the same object.
                synchronized(topicsController) {
                    if (topicsController.b != null) {
                        topicsController.b.add(job.get())
                    } else {
                        topicsController.a.add(job)
                    }
                }
            }
            1 -> (arg1 as DefaultSurfaceProcessor).onOutputSurface(arg2 as SurfaceOutput)
            // The spread operator passes the String array as varargs.
            2 -> (arg1 as MultiInstanceInvalidationClient).invalidationTracker.notifyObserversByTableNames(*(arg2 as Array<String>))
            // The query is reported with an empty argument list.
            3 -> (arg1 as QueryInterceptorDatabase).queryCallback.onQuery(arg2 as String, emptyList())
            // finally calls scheduleNext even when the runnable throws, so the executor still
            // moves on to its next queued task.
            4 -> try {
                (arg1 as Runnable).run()
            } finally {
                (arg2 as TransactionExecutor).scheduleNext()
            }
            // Cancels the future, allowing interruption, only if the worker's result future was
            // cancelled. Otherwise nothing happens.
            5 -> if ((arg1 as WorkerWrapper).mWorkerResultFuture.isCancelled) (arg2 as ListenableFuture<*>).cancel(true)
            6 -> {
                val factory = arg1 as b8.a_2
                // Priority and StrictMode policy are set on the current thread before the
                // runnable, so it runs under them. A null policy leaves the thread's existing
                // policy in place.
                Process.setThreadPriority(factory.c)
                val threadPolicy = factory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (arg2 as Runnable).run()
            }
            // Branches 7 to 21 each cast arg1 and arg2 and forward them to one static call, in
            // whatever order the callee takes. In branch 19, for example, arg2 goes first.
            7 -> com.applovin.exoplayer2.d.g.a_2.b(arg1 as com.applovin.exoplayer2.d.g.a_2, arg2 as com.applovin.exoplayer2.d.g)
            8 -> com.applovin.exoplayer2.l.w_2.a(arg1 as com.applovin.exoplayer2.l.w_2, arg2 as com.applovin.exoplayer2.l.w_2.b)
            9 -> com.applovin.exoplayer2.m.n_2.a_2.a(arg1 as com.applovin.exoplayer2.m.n_2.a_2, arg2 as com.applovin.exoplayer2.m.o_2)
            10 -> com.applovin.exoplayer2.m.n_2.a_2.f(arg1 as com.applovin.exoplayer2.m.n_2.a_2, arg2 as String)
            11 -> com.applovin.impl.adview.activity.b.a_2.h(arg1 as com.applovin.impl.adview.n_2, arg2 as Runnable)
            12 -> com.applovin.impl.adview.b.v(arg1 as com.applovin.impl.adview.b, arg2 as MotionEvent)
            13 -> {
                val mediator = arg1 as com.applovin.impl.mediation.d.f
                val maxError = arg2 as MaxErrorImpl

                com.applovin.impl.mediation.d.f.i(mediator, maxError)
            }
            14 -> com.applovin.impl.mediation.debugger.ui.b.a_2.b(arg1 as com.applovin.impl.mediation.debugger.ui.b.a_2, arg2 as Context)
            15 -> {
                val topicsManager = arg1 as aa_2
                val getTopicReq = arg2 as GetTopicsRequest

                aa_2.a(topicsManager, getTopicReq)
            }
            16 -> {
                val sdk = arg1 as com.applovin.impl.sdk.m_2
                val eventName = arg2 as String

                com.applovin.impl.sdk.m_2.a(sdk, eventName)
            }
            17 -> {
                val listener = arg1 as AppLovinPostbackListener

                com.applovin.impl.sdk.utils.m_2.D(listener, arg2 as String)
            }
            18 -> com.applovin.impl.sdk.utils.m_2.O(arg1 as AppLovinNativeAdEventListener, arg2 as AppLovinNativeAd)
            19 -> {
                val adInternal = arg1 as com.vungle.ads.internal.f
                com.vungle.ads.internal.f.d(arg2 as com.vungle.ads.z_2, adInternal)
            }
            20 -> com.vungle.ads.internal.network.f.b(arg1 as com.vungle.ads.internal.network.f, arg2 as String)
            21 -> com.vungle.ads.internal.ui.e.b(arg1 as com.vungle.ads.internal.ui.e, arg2 as WebView)
            22 -> {
                val context = arg1 as Context
                val applicationId = arg2 as String

                try {
                    val attributionIdString = com.facebook.internal.a_2.a_3.a(context)
                    val preferences = context.getSharedPreferences(
                        "com.facebook.sdk.attributionTracking",
                        Context.MODE_PRIVATE
                    )
                    // Ping times are stored per application ID under "ping" plus the ID. getLong
                    // returns 0 when none is stored, which marks the ping as not yet done.
                    val pingKey = "ping$applicationId"
                    val lastPing = preferences.getLong(pingKey, 0)
                    // A JSONException while building the parameters is rethrown as e2.g, so no
                    // request is built.
                    val postParams = try {
                        m2.b.a(
                            m2.b.a_2.MOBILE_INSTALL_EVENT,
                            attributionIdString,
                            com.facebook.appevents.j_2.a_2.a(context),
                            e2.k_2.e(context),
                            context
                        )
                    } catch (e: JSONException) {
                        throw e2.g("An error occurred while publishing install.", e)
                    }
                    // The path is the application ID followed by /activities, e.g.
                    // "123/activities" for the ID "123".
                    val endpoint = String.format("%s/activities", applicationId)
                    val request = GraphRequest.c_2.h(null, endpoint, postParams, null)
                    // && short-circuits, so request.c() is called only while no ping time is
                    // stored. The time is saved only when request.c().error is null.
                    if (lastPing == 0L && request.c().error == null) {
                        val editor = preferences.edit()
                        // Storing the current time makes later runs find a nonzero value, so they
                        // skip the request.
                        editor.putLong(pingKey, java.lang.System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (e: Exception) {
                    // failures of the install ping are ignored
                }
                return
            }
            23 -> {
                val violationPolicy = arg1 as FragmentStrictMode.Policy
                val violation = arg2 as Violation
                // !! throws NullPointerException when the policy has no listener.
                violationPolicy.listener!!.onViolation(violation)
            }
            24 -> {
                val engine = arg1 as h2.e
                val task: TimerTask = arg2 as h2.e.b

                // A cancelled Timer cannot schedule again, so the old one is cancelled and a new
                // Timer takes its place, and engine.d_3 is cleared first. The task then runs at
                // once and every 1000 ms after that.
                try {
                    var timer = engine.c
                    if (timer != null) {
                        timer.cancel()
                    }
                    engine.d_3 = null

                    timer = Timer()
                    // Timer throws IllegalStateException if this task object was scheduled before.
                    // The catch logs it, and engine.c still points at the cancelled timer because
                    // the assignment below is skipped.
                    timer.scheduleAtFixedRate(task, 0, 1000)
                    engine.c = timer
                } catch (e: Exception) {
                    Log.e(h2.e.e_3, "Error scheduling indexing job", e)
                }

                return
            }
            25 -> {
                val player = arg1 as c0_2
                val timeline = arg2 as g0_2.d

                // H is reduced by timeline.c, and the rest runs only once H reaches 0. For
                // example, H 3 and c 1 leave 2, so only the flag copies below happen. I, J and K
                // keep their values across calls, so flags set by earlier calls carry into the
                // call that brings H to 0.
                player.H -= timeline.c
                val pendingOperationAcks = player.H
                if (timeline.d) {
                    player.I = timeline.e
                    player.J = true
                }
                if (timeline.f) {
                    player.K = timeline.g
                }
                if (pendingOperationAcks != 0) {
                } else {
                    val newTimeline = timeline.b.a
                    if (!player.j0.a.p() && newTimeline.p()) {
                        player.k0 = -1
                        player.l0 = 0L
                    }
                    // Each child timeline goes to the o entry at the same index. checkState throws
                    // IllegalStateException before any assignment when the counts differ.
                    if (!newTimeline.p()) {
                        val childTimelines = (newTimeline as e1_2).i
                        val children = Arrays.asList(*childTimelines)
                        Assertions.checkState(children.size == player.o.size)
                        var i = 0
                        while (i < children.size) {
                            (player.o[i] as c0_2.d).b = children[i] as o1_2
                            i++
                        }
                    }
                    // discontinuityPositionUs keeps its initial value unless J is set and the
                    // period ID or position differs from j0's.
                    var positionDiscontinuity = false
                    var discontinuityPositionUs = -9223372036854775807
                    if (player.J) {
                        positionDiscontinuity =
                            timeline.b.b != player.j0.b || timeline.b.d != player.j0.r
                        if (positionDiscontinuity) {
                            // In the first case the position is mediaPeriodId.d plus the n.e value
                            // that newTimeline.g fills in, e.g. 5000000 plus 2000000 gives
                            // 7000000. When newTimeline.p() is true or the ID's a() is true,
                            // timeline.b.d is used alone.
                            discontinuityPositionUs =
                                if (!newTimeline.p() && !timeline.b.b.a()) {
                                    val mediaPeriodId = timeline.b
                                    newTimeline.g(mediaPeriodId.b.a, player.n)
                                    val windowStartTimeUs = player.n.e
                                    mediaPeriodId.d + windowStartTimeUs
                                } else {
                                    timeline.b.d
                                }
                        }
                    }
                    // J is cleared before e0 runs, so a later update reports a discontinuity only
                    // if its timeline sets d again.
                    player.J = false
                    player.e0(
                        timeline.b, 1,
                        player.K, false, positionDiscontinuity, player.I,
                        discontinuityPositionUs, -1, false
                    )
                }
                return
            }
            26 -> {
                val handler = arg1 as j4.j_2
                handler.b.`this$0`.r.onAudioDecoderReleased(arg2 as String)
                return
            }
            27 -> {
                val handler = arg1 as j4.j_2
                val peerEndpoint = arg2 as DecoderCounters
                // takes the counters' lock once so earlier updates are visible
                synchronized(peerEndpoint) {}
                handler.b.`this$0`.r.onAudioDisabled(peerEndpoint)
                return
            }
            28 -> {
                val track = arg1 as AudioTrack
                val handlers = arg2 as ConditionVariable

                // finally runs even when flush or release throws, so handlers.open() and the f0
                // decrement always happen.
                try {
                    track.flush()
                    track.release()
                } finally {
                    // open() runs before the counter update, so threads waiting on handlers are
                    // released without first waiting for the d0 lock.
                    handlers.open()
                    // f0 is decremented under the d0 lock, and when it reaches 0, e0.shutdown() is
                    // called and e0 is cleared.
                    synchronized(j4.q_2.d0) {
                        j4.q_2.f0--
                        if (j4.q_2.f0 == 0) {
                            j4.q_2.e0.shutdown()
                            j4.q_2.e0 = null
                        }
                    }
                }
                return
            }
            else -> {
                // Every mImpl outside 0 to 28 lands here. arg2 is cast before arg1, so a bad arg2
                // fails first.
                val listener = arg2 as l9.c_2
                val provider = arg1 as l9.f

                provider.a(listener)
            }
        }
    }
}
