/*
 * Runnable that picks one of twenty actions by taskType, casting arg0, arg1 and arg2 to whatever
 * its target needs. The file-wide suppression lets this code reach library members that are not
 * public, such as onSurfaceRequested and bindArgsCache. Most branches forward the arguments
 * straight to a single method. Branch 16 stores fresh gatekeeper data in preferences, and branch
 * 18 unpacks a downloaded effect archive. Casts happen at the start of each branch, so a wrong
 * runtime type throws ClassCastException out of run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.camera.video

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Timebase
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorProgram
import androidx.sqlite.db.SupportSQLiteQuery
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.h.q_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.a_2
import com.applovin.impl.mediation.d_2
import com.applovin.impl.sdk.n_2
import com.applovin.impl.sdk.network.i_2
import com.applovin.impl.sdk.utils.l_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinPostbackListener
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.AdCallback
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import app.tortaren.bind.ButtonEffectManager
import com.bralerix.utils.app.FileUtils
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import tasks.ExecutorHolder
import tasks.Operation
import app.misc.ZipUtils
import java.io.File
import java.util.concurrent.Executor

/**
 * In the constructor, taskType is the third parameter and arg2 the fourth, so callers must pass
 * arguments in that order.
 */
class ThreeArgTask(
    val arg0: Any?,
    val arg1: Any?,
    val taskType: Int,
    val arg2: Any?,
) : Runnable {
    override fun run() {
        when (taskType) {
            // The surface request and timebase come from the task, and the last argument to the
            // recorder is always false.
            0 -> {
                (arg0 as Recorder).onSurfaceRequested(arg1 as SurfaceRequest, arg2 as Timebase, false)
            }
            // The executor comes before the callback here, while the BufferedAudioStream branch
            // below takes them in the opposite order, matching each target's signature.
            1 -> {
                (arg0 as AudioSource).setAudioSourceCallback(arg1 as Executor, arg2 as AudioSource.AudioSourceCallback)
            }
            2 -> {
                (arg0 as BufferedAudioStream).setCallback(arg1 as AudioStream.AudioStreamCallback, arg2 as Executor)
            }
            3 -> {
                // The query and its bound arguments go to the database's query callback.
                val database = arg0 as QueryInterceptorDatabase
                val query = arg1 as SupportSQLiteQuery
                // The bound arguments come from the program in arg2, not from the query object.
                database.queryCallback.onQuery(query.sql, (arg2 as QueryInterceptorProgram).bindArgsCache)
            }
            // Nothing runs here directly; arg1 and its listener are handed to the holder's
            // executor and run there later.
            4 -> {
                (arg0 as ExecutorHolder).executor.execute(
                    androidx.camera.camera2.interop.TwoArgRunnable(11, arg1 as Runnable, arg2 as Operation.Listener)
                )
            }
            5 -> {
                com.applovin.exoplayer2.d.g.a_2.e(
                    arg0 as com.applovin.exoplayer2.d.g.a_2,
                    arg1 as com.applovin.exoplayer2.d.g,
                    arg2 as Exception
                )
            }
            6 -> {
                q_2.a_2.d(arg0 as q_2.a_2, arg1 as q_2, arg2 as m_2)
            }
            7 -> {
                com.applovin.impl.adview.d.b(arg0 as i_2, arg1 as AppLovinPostbackListener, arg2 as n_2)
            }
            8 -> {
                MaxAdViewImpl.k(arg0 as MaxAdViewImpl, arg1 as a_2.a_3, arg2 as d_2.a_2)
            }
            9 -> {
                com.applovin.impl.mediation.g.r(arg0 as com.applovin.impl.mediation.g, arg1 as MaxAdapterResponseParameters, arg2 as Activity)
            }
            10 -> {
                com.applovin.impl.privacy.a.c_2.a(arg0 as com.applovin.impl.privacy.a.c_2, arg1 as Activity, arg2 as com.applovin.impl.privacy.a.c_2.a_2)
            }
            11 -> {
                com.applovin.impl.sdk.a.b.f(arg0 as com.applovin.impl.sdk.a.b, arg1 as String, arg2 as Runnable)
            }
            12 -> {
                // arg1 is cast to a nullable Long, so null passes through, while arg2 is forwarded
                // without any cast.
                com.applovin.impl.sdk.u_2.a(arg0 as com.applovin.impl.sdk.u_2,  arg1 as Long?, arg2)
            }
            13 -> {
                l_2.d(arg0 as n_2, arg1 as Bitmap, arg2 as ImageView)
            }
            14 -> {
                com.applovin.impl.sdk.utils.m_2.y(arg0 as MaxAdReviewListener, arg1 as String, arg2 as MaxAd)
            }
            15 -> {
                // The third argument must be a map, and its key and value types are not checked.
                com.applovin.impl.sdk.utils.m_2.P(arg0 as AppLovinAdRewardListener, arg1 as AppLovinAd, arg2 as MutableMap<*, *>)
            }
            16 -> {
                val applicationId = arg0 as String
                val context = arg1 as Context
                val gatekeepersKey = arg2 as String

                // Only a non-empty result is stored; an empty one leaves the saved preferences and
                // the timestamp as they were.
                val gateKeepersForApplication = com.facebook.internal.e.a()

                if (gateKeepersForApplication.length() != 0) {
                    com.facebook.internal.e.d(applicationId, gateKeepersForApplication)
                    // The data is saved as a JSON string under the key passed in arg2, in private
                    // mode preferences.
                    val preferences = context.getSharedPreferences(
                        "com.facebook.internal.preferences.APP_GATEKEEPERS", Context.MODE_PRIVATE
                    )
                    preferences.edit()
                        .putString(gatekeepersKey, gateKeepersForApplication.toString())
                        .apply()
                    // The timestamp is updated only when new data was actually stored.
                    com.facebook.internal.e.e = System.currentTimeMillis()
                }
                // This call and the flag reset below run whether or not anything was stored.
                com.facebook.internal.e.e()
                com.facebook.internal.e.b.set(false)
            }
            17 -> {
                // The window index and the period id are both read from the dispatcher in arg0,
                // and the event goes to the listener in arg1.
                val recordId : Int = (arg0 as MediaSourceEventListener.EventDispatcher).windowIndex
                var owner : MediaSourceEventListener = (arg1 as MediaSourceEventListener)

                // The index and the period id both come from the same dispatcher in arg0.
                owner.onDownstreamFormatChanged(recordId, (arg0 as MediaSourceEventListener.EventDispatcher).mediaPeriodId, arg2 as MediaLoadData)
            }
            18 -> {
                // unpacks the downloaded effect archive into a folder named after the item
                val item = arg1 as ButtonEffectItem
                val callback = arg2 as ButtonEffectManager.Callback
                try {
                    // The archive is expected as "<itemId>.zip" in the cache. For item 42, 42.zip
                    // is unpacked into a sibling folder named "42".
                    val file = ButtonEffectManager.getCacheFile("${item.itemId}.zip")
                    val parentFile = file.parentFile
                    val name = item.itemId.toString()
                    val effectDir = File(parentFile, name)
                    // Any earlier folder is removed first, so files from a previous unpack cannot
                    // mix with the new contents.
                    if (effectDir.exists()) {
                        FileUtils.deleteFile(effectDir)
                    }
                    effectDir.mkdir()
                    ZipUtils.unzip(file, effectDir.absolutePath)
                    // The archive is deleted once unzipping succeeds; if unzip throws, the zip
                    // file stays in place.
                    if (file.exists()) {
                        FileUtils.deleteFile(file)
                    }
                    // The callback fires only when every step succeeds. Exceptions are swallowed,
                    // so on failure the callback is never called.
                    callback.onEffectReady(item)
                } catch (e: Exception) {
                }
            }
            else -> {
                // Any taskType above 18 lands here and is cast to AdCallback, Ad and String.
                com.chartboost.sdk.impl.d.a(arg0 as AdCallback, arg1 as Ad, arg2 as String)
            }
        }
    }
}
