/*
 * Runs one deferred callback per instance: the integer kind picks the branch, and the untyped
 * values target and argument are cast to whatever that branch needs. Because the constructor
 * values are read-only and run() writes no field of its own, every effect lands on target or on
 * objects reached from it. The branches deliver a rollouts state, settle a constraint-tracking
 * worker's future and apply a seek map to a media period. Others widen bottom-sheet dialogs,
 * forward player events, handle one RTSP message and hand ad callbacks on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util4

import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.util.SparseArray
import android.view.View
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.impl.i9_2
import com.chartboost.sdk.impl.n1_2
import com.chartboost.sdk.impl.w6_2
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.crashlytics.RolloutsStateListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.selledor.ApplyWallpaperDialog
import theme.ai.dialog.AiUnlockDialogFragment
import wallpaper.setdialog.WallpaperSetDialog
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Matcher
import rollouts.RolloutsState

// Runs one of several posted callbacks; [kind] selects which one, [target] and [argument] are its inputs.
class CallbackTask(val kind: Int, val target: Any?, val argument: Any?):
    Runnable {

    /**
     * Each branch casts target and argument before doing anything else, so an instance built with
     * the wrong pair for its kind throws ClassCastException at that cast.
     */
    override fun run() {
        // Kinds 0 through 12 each have a branch; any other value, negative or above 12, falls to
        // the interstitial branch at the end.
        when (kind) {
            0 -> (target as RolloutsStateListener).onRolloutsStateChanged(argument as RolloutsState)
            1 -> {
                // The inner worker's future: a retry when the constraints went unmet meanwhile.
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<ListenableWorker.Result>
                // The flag is read and the outer future is set while worker.lock is held, so code
                // that also takes worker.lock cannot change areConstraintsUnmet between the check
                // and the set.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        worker.future.set(ListenableWorker.Result.retry())
                    } else {
                        // setFuture makes the outer future complete with whatever result the inner
                        // future later produces, rather than with a value fixed now.
                        worker.future.setFuture(innerFuture)
                    }
                }
            }
            2 -> {
                val period = target as ProgressiveMediaPeriod
                val seekMap = argument as SeekMap
                // When icyHeaders is set, seekMap is replaced with an unseekable one of unknown
                // duration; the duration and seekability below are still read from the incoming
                // seekMap.
                period.seekMap = if (period.icyHeaders == null) seekMap else SeekMap.Unseekable(C.TIME_UNSET)
                period.durationUs = seekMap.durationUs
                // isLive is true only when the length is not known and the duration is unknown;
                // dataType then becomes 7, otherwise 1.
                period.isLive = !period.isLengthKnown && seekMap.durationUs == C.TIME_UNSET
                period.dataType = if (period.isLive) 7 else 1
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable, period.isLive)
                // maybeFinishPrepare is reached only before preparation has finished; a seek map
                // that arrives later still updates the fields and notifies the listener, but does
                // not call it.
                if (!period.prepared) {
                    period.maybeFinishPrepare()
                }
            }
            3 -> run {
                val dialog = target as ApplyWallpaperDialog
                val view = argument as View?
                if (!dialog.isAdded) return
                try {
                    (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
                    val window = BottomSheetBehavior.from(view.parent as View)
                    // The peek height is set to the full screen height in pixels taken from the
                    // system display metrics, for example 2400 on a 2400-pixel-tall screen, so the
                    // collapsed sheet is not cut short.
                    window.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                } catch (ignored: Exception) {}
            }
            4 -> (target as j4.j_2).b.`this$0`.r.onAudioEnabled(argument as DecoderCounters)
            5 -> (target as k2.f<Any?>).a(ArrayList((target.r)), argument as androidx.camera.core.processing.BackgroundStepRunnable)
            6 -> run {
                val dispatcher = target as k6.n_2
                val videoSize = argument as VideoSize
                val player: h4.c0_2 = dispatcher.b.`this$0`
                player.h0 = videoSize
                // Event id 25 is sent with a callback that calls onVideoSizeChanged only on
                // listeners that are a Player.Listener; the safe cast skips all others.
                player.l.sendEvent(25) { listener -> (listener as? Player.Listener)?.onVideoSizeChanged(videoSize) }
            }
            7 -> (target as k6.n_2).b.`this$0`.r.onVideoCodecError(argument as Exception)
            8 -> run {
                val dialog = target as theme.ai.dialog.AiUnlockDialogFragment
                val view = argument as View?
                if (!dialog.isAdded) return
                try {
                    (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
                    val window = BottomSheetBehavior.from(view.parent as View)
                    window.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                } catch (ignored: Exception) {}
            }
            // Handles an RTSP message: either the response to a pending request,
            // or a request from the server, which is answered with 405.
            9 -> run {
                val listener = target as com.google.android.exoplayer2.source.rtsp.d.b
                val message: List<String> = argument as ImmutableList<String>
                val client = listener.`this$0`
                val statusPattern = com.google.android.exoplayer2.source.rtsp.h.b
                // message[0] must exist, so an empty message throws IndexOutOfBoundsException
                // here, before any branch is chosen.
                val matches = statusPattern.matcher(message[0]).matches()
                val sender = client.g
                if (matches) {
                    // A fresh matcher is run so that group(1) can be read; the check cannot fail
                    // after the match above.
                    val matcher: Matcher = statusPattern.matcher(message[0])
                    Assertions.checkArgument(matcher.matches())
                    // Group 1 is parsed as the status code; text that is not a number throws
                    // NumberFormatException, which the catches below do not reach.
                    val statusCode = matcher.group(1)!!.toInt()
                    val headerEnd = message.indexOf("")
                    Assertions.checkArgument(headerEnd > 0)
                    val headerLines = message.subList(1, headerEnd)
                    val headersBuilder = com.google.android.exoplayer2.source.rtsp.e.a_2()
                    headersBuilder.b(headerLines)
                    val headers = com.google.android.exoplayer2.source.rtsp.e(headersBuilder)
                    val body = Joiner.on(com.google.android.exoplayer2.source.rtsp.h.h).join(message.subList(headerEnd + 1, message.size))
                    // A missing CSeq header fails the !! with NullPointerException.
                    val cSeq = headers.b("CSeq")!!.toInt()
                    val requests: SparseArray<r5.h> = client.f
                    val request = requests.get(cSeq)
                    // A response whose CSeq has no pending request is ignored. A matched request
                    // is removed before handling, so a repeated response with the same CSeq finds
                    // nothing.
                    if (request != null) {
                        requests.remove(cSeq)
                        val sessionListener = client.a
                        val method = request.b
                        // Every success path returns, so error is assigned only when ParserException or
                        // IllegalArgumentException is caught, and it is then reported through d.b.
                        val error: Exception = try {
                            // For statuses other than 200, a 401 may lead to a retry with
                            // credentials, a 461 is reported, 301 and 302 redirect, and any other
                            // code is reported with text from h.h(method) followed by a space and
                            // the code.
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        if (statusCode != 301 && statusCode != 302) {
                                            com.google.android.exoplayer2.source.rtsp.d.b(client,
                                                RtspMediaSource.b(com.google.android.exoplayer2.source.rtsp.h.h(method) + " " + statusCode))
                                            return
                                        }
                                        if (client.n != -1) {
                                            client.n = 0
                                        }
                                        // A redirect without a Location header is reported through
                                        // sessionListener.e instead of sending a new request.
                                        val location = headers.b("Location")
                                        if (location == null) {
                                            sessionListener.e("Redirection without new location.", null)
                                            return
                                        }
                                        // The new URI replaces h_3 and j, and the DESCRIBE request
                                        // (method 2) is sent to it with an empty header map.
                                        val uri = Uri.parse(location)
                                        client.h_3 = com.google.android.exoplayer2.source.rtsp.h.f(uri)
                                        client.j = com.google.android.exoplayer2.source.rtsp.h.d(uri)
                                        sender.c(sender.a(2, client.k, ImmutableMap.of(), client.h_3))
                                        return
                                    }
                                    val reason = com.google.android.exoplayer2.source.rtsp.h.h(method) + " " + statusCode
                                    // Method 10 with a Transport header that lacks "TCP" is
                                    // reported with RtspMediaSource.c_2, and every other case with
                                    // RtspMediaSource.b. A request without Transport fails the !!
                                    // with NullPointerException, which is not caught here.
                                    val transport = request.c.b("Transport")!!
                                    com.google.android.exoplayer2.source.rtsp.d.b(client,
                                        if (method == 10 && !transport.contains("TCP")) RtspMediaSource.c_2(reason)
                                        else RtspMediaSource.b(reason))
                                    return
                                }
                                // A 401 leads to a retry only while j is non-null and p is false;
                                // p is then set, so a second 401 falls through to the error below.
                                if (client.j != null && !client.p) {
                                    val authHeaders = headers.a.get(com.google.android.exoplayer2.source.rtsp.e.a("WWW-Authenticate"))
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null)
                                    }
                                    // Each WWW-Authenticate value is parsed in turn into m. The
                                    // loop stops at the first whose a equals 2; otherwise m keeps
                                    // the last value parsed.
                                    for (i in 0 until authHeaders.size) {
                                        val auth = com.google.android.exoplayer2.source.rtsp.h.e(authHeaders[i] as String)
                                        client.m = auth
                                        if (auth.a == 2) break
                                    }
                                    sender.b()
                                    client.p = true
                                    return
                                }
                                com.google.android.exoplayer2.source.rtsp.d.b(client,
                                    RtspMediaSource.b(com.google.android.exoplayer2.source.rtsp.h.h(method) + " " + statusCode))
                                return
                            }
                            // A 200 response is handled by the request's method code; the codes in
                            // the first branch need no further work.
                            when (method) {
                                1, 3, 7, 8, 9, 11, 12 -> return
                                2 -> {
                                    val sessionDescription = r5.m_2.a(body)
                                    // timing starts as r5.j_2.c and is replaced only when the SDP
                                    // has a range attribute; a malformed range is reported as an
                                    // SDP format error.
                                    var timing = r5.j_2.c
                                    val range = sessionDescription.a["range"]
                                    if (range != null) {
                                        try {
                                            timing = r5.j_2.a(range)
                                        } catch (e: ParserException) {
                                            sessionListener.e("SDP format error.", e)
                                            return
                                        }
                                    }
                                    // An SDP that yields no tracks for h_3 is reported as an error
                                    // instead of passing on an empty list.
                                    val tracks = com.google.android.exoplayer2.source.rtsp.d.a(sessionDescription, client.h_3)
                                    if (tracks.isEmpty()) {
                                        sessionListener.e("No playable track.", null)
                                        return
                                    }
                                    sessionListener.h(timing, tracks)
                                    client.o = true
                                    return
                                }
                                4 -> {
                                    // An empty Public list counts as no restriction, so DESCRIBE
                                    // (2) is sent unless the list is non-empty and lacks it. The
                                    // reply is ignored once l is set.
                                    val methods = ImmutableList.copyOf(com.google.android.exoplayer2.source.rtsp.h.b(headers.b("Public")))
                                    if (client.l != null) {
                                        return
                                    }
                                    if (!methods.isEmpty() && !methods.contains(2)) {
                                        sessionListener.e("DESCRIBE not supported.", null)
                                        return
                                    }
                                    sender.c(sender.a(2, client.k, ImmutableMap.of(), client.h_3))
                                    return
                                }
                                5 -> {
                                    listener.a()
                                    return
                                }
                                6 -> {
                                    val rangeHeader = headers.b("Range")
                                    // A missing Range header falls back to r5.j_2.c; a malformed
                                    // one throws ParserException, which the catch below reports.
                                    val timing = if (rangeHeader == null) r5.j_2.c else r5.j_2.a(rangeHeader)
                                    // An unparsable RTP-Info falls back to an empty list rather than
                                    // failing the response.
                                    val trackTimings = try {
                                        val rtpInfo = headers.b("RTP-Info")
                                        if (rtpInfo == null) ImmutableList.of<r5.k_2>() else r5.k_2.a(client.h_3, rtpInfo)
                                    } catch (e: ParserException) {
                                        ImmutableList.of<r5.k_2>()
                                    }
                                    val timings = ImmutableList.copyOf(trackTimings)
                                    // The state must be 1 and then moves to 2. Any other state
                                    // throws IllegalStateException, which the catches below do not
                                    // handle.
                                    Assertions.checkState(client.n == 1)
                                    client.n = 2
                                    // The keep-alive is created only once. Its b flag keeps it
                                    // from being posted twice, and it first runs 30000 ms (30 s)
                                    // later.
                                    if (client.l == null) {
                                        val keepAlive = client.a_2()
                                        client.l = keepAlive
                                        if (!keepAlive.b) {
                                            keepAlive.b = true
                                            keepAlive.a.postDelayed(keepAlive, 30000L)
                                        }
                                    }
                                    client.r = C.TIME_UNSET
                                    // Util.msToUs turns the start time from milliseconds into
                                    // microseconds, for example 1500 ms into 1500000.
                                    client.b.c(Util.msToUs(timing.a), timings)
                                    return
                                }
                                10 -> {
                                    val session = headers.b("Session")
                                    val transport = headers.b("Transport")
                                    // Either header missing throws ParserException, which the catch below
                                    // reports as an error.
                                    if (session == null || transport == null) {
                                        throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null)
                                    }
                                    val sessionHeader = com.google.android.exoplayer2.source.rtsp.h.c(session)
                                    // Any state except -1 moves to 1, and the session id from the
                                    // Session header is kept in k, which later requests pass on.
                                    Assertions.checkState(client.n != -1)
                                    client.n = 1
                                    client.k = sessionHeader.a
                                    client.c()
                                    return
                                }
                                else -> throw IllegalStateException()
                            }
                        } catch (e: ParserException) {
                            e
                        } catch (e: IllegalArgumentException) {
                            e
                        }
                        com.google.android.exoplayer2.source.rtsp.d.b(client, RtspMediaSource.b(error))
                    }
                } else {
                    val matcher: Matcher = com.google.android.exoplayer2.source.rtsp.h.a.matcher(message[0])
                    Assertions.checkArgument(matcher.matches())
                    com.google.android.exoplayer2.source.rtsp.h.a(matcher.group(1)!!)
                    Uri.parse(matcher.group(2)!!)
                    val headerEnd = message.indexOf("")
                    Assertions.checkArgument(headerEnd > 0)
                    val headerLines = message.subList(1, headerEnd)
                    val headersBuilder = com.google.android.exoplayer2.source.rtsp.e.a_2()
                    headersBuilder.b(headerLines)
                    val headers = com.google.android.exoplayer2.source.rtsp.e(headersBuilder)
                    Joiner.on(com.google.android.exoplayer2.source.rtsp.h.h).join(message.subList(headerEnd + 1, message.size))
                    // Whatever the request, the reply is a 405 that carries this CSeq, so the
                    // server can match it to its request.
                    val cSeq = headers.b("CSeq")!!.toInt()
                    val outerClient = sender.`this$0`
                    val responseHeadersBuilder = com.google.android.exoplayer2.source.rtsp.e.a_2(outerClient.c, outerClient.k, cSeq)
                    val response = r5.i_2(405, com.google.android.exoplayer2.source.rtsp.e(responseHeadersBuilder), "")
                    val responseHeaders = response.b
                    Assertions.checkArgument(responseHeaders.b("CSeq") != null)
                    val lines = ImmutableList.builder<String>()
                    val status = response.a
                    // Only the listed codes have a reason phrase and any other code throws; 405
                    // gives the line "RTSP/1.0 405 Method Not Allowed".
                    val reason = when (status) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    lines.add("RTSP/1.0 $status $reason")
                    val headerMap = responseHeaders.a
                    // Each value gets its own "name: value" line, formatted with Locale.US so the
                    // output does not change with the device locale.
                    for (name in headerMap.keySet()) {
                        val values = headerMap.get(name)
                        for (i in 0 until values.size) {
                            lines.add(String.format(Locale.US, "%s: %s", name, values[i]))
                        }
                    }
                    // A blank line ends the headers, and response.c follows as the body.
                    lines.add("")
                    lines.add(response.c)
                    outerClient.i.b(lines.build())
                    // sender.a becomes the larger of itself and cSeq + 1; for example, 5 with CSeq
                    // 7 gives 8.
                    sender.a = Math.max(sender.a, cSeq + 1)
                }
            }
            10 -> run {
                val dialog = target as wallpaper.setdialog.WallpaperSetDialog
                val view = argument as View?
                if (!dialog.isAdded) return
                try {
                    (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
                    val window = BottomSheetBehavior.from(view.parent as View)
                    window.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                } catch (ignored: Exception) {}
            }
            // Kinds 11, 12 and the fallback pass the callback and its ad to i9_2.a, n1_2.a and
            // w6_2.a respectively.
            11 -> (i9_2.a((target as RewardedCallback), (argument as Rewarded)))
            12 -> (n1_2.a((target as BannerCallback), (argument as Banner)))
            else -> w6_2.a((target as InterstitialCallback), (argument as Interstitial))
        }
    }
}
