/*
 * Runnable that picks one of five actions by taskType and runs it with the four values stored at
 * construction. Those values are untyped and are cast only inside run, so the caller must pass
 * runtime types that match the chosen branch; otherwise run throws ClassCastException. Branches 0
 * and 3 reach non-public members through PrivateCalls, and branches 1 and 2 forward the arguments
 * to a static helper. Any other taskType builds features from a JSON object, a label and the app
 * name, then caches and stores the resulting prediction.
 */
package androidx.camera.core.processing.concurrent

import android.app.Activity
import android.util.Pair
import android.view.ViewGroup
import androidx.camera.core.DynamicRange
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.mediation.g
import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.s_2
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import features.BuildConfig
import org.json.JSONObject
import prediction.PredictionCache
import prediction.ViewPrediction
import app.progress.AppContextHolder
import java.util.Locale
import app.util.PrivateCalls

/**
 * taskType chooses the branch in run: 0 to 3 each have their own action, and any other value,
 * negative numbers included, runs the prediction branch.
 */
class FourArgTask(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // DualSurfaceProcessor's GL-thread step of initGlRenderer: it initializes the
                // renderer and completes the completer. CameraX keeps it private, so it is called
                // by reflection.
                PrivateCalls.call(
                    DualSurfaceProcessor::class.java, arg0 as DualSurfaceProcessor, "lambda\$initGlRenderer\$5",
                    arrayOf(DynamicRange::class.java, Map::class.java, CallbackToFutureAdapter.Completer::class.java),
                    arg1 as DynamicRange, arg2 as MutableMap<*, *>, arg3 as CallbackToFutureAdapter.Completer<*>
                )
            }
            1 -> {
                // The four values are cast to g, ViewGroup, Lifecycle and Activity in that order;
                // a mismatch throws before g.B is reached.
                g.B(
                    arg0 as g,
                    arg1 as ViewGroup,
                    arg2 as Lifecycle,
                    arg3 as Activity
                )
            }
            2 -> {
                m_2.x(
                    arg0 as AppLovinAdViewEventListener,
                    arg1 as AppLovinAd,
                    arg2 as AppLovinAdView,
                    arg3 as AppLovinAdViewDisplayErrorCode
                )
            }
            3 -> {
                // arg0 is ExoPlayer's MediaSourceList.ForwardingEventListener, which ExoPlayer keeps
                // private: its list's analytics collector is reached by reflection.
                val listener = arg0!!
                // The object enclosing the listener is looked up, and its eventListener field is
                // read and cast to AnalyticsCollector; the cast throws if the field holds some
                // other type.
                val dispatcher = PrivateCalls.field(PrivateCalls.outer(listener), "eventListener") as AnalyticsCollector
                val pair = arg1 as Pair<*, *>
                // The pair's first value is unboxed, so a null index throws; its second must be a
                // MediaSource.MediaPeriodId.
                dispatcher.onLoadStarted(
                    pair.first as Int,
                    pair.second as MediaSource.MediaPeriodId,
                    arg2 as LoadEventInfo,
                    arg3 as MediaLoadData
                )
            }
            else -> {
                // predicts the app event for a view and keeps the result
                var task = arg0 as JSONObject
                // These casts run before the try below, so a wrong argument type escapes run
                // instead of being swallowed.
                var eventName = arg1 as String
                var eventDeactivationParameters = arg2 as ViewPrediction
                var sessionID = arg3 as String

                // Any exception inside this block is swallowed, so a failed prediction leaves
                // PredictionCache and the saved predictions unchanged.
                try {
                    val context = AppContextHolder.getContext()
                    val appName: String
                    // AppContextHolder.applicationName is used when set; otherwise the label
                    // resource string is used, or nonLocalizedLabel when labelRes is 0. Any
                    // exception, including one from s_2.d() before that lookup, makes the name "".
                    appName = try {
                        s_2.d()
                        AppContextHolder.applicationName ?: run {
                            val applicationInfo = context.applicationInfo
                            val stringId = applicationInfo.labelRes
                            if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
                                stringId
                            )
                        }
                    } catch (e: Exception) {
                        ""
                    }
                    val viewType = eventDeactivationParameters.viewType
                    // Both feature extractors get this same lowercased name, so a label such as
                    // "MyApp" reaches them as "myapp".
                    val lowerAppName = appName.lowercase(Locale.getDefault())
                    val buttonFeatures = BuildConfig.extractDenseFeatures(lowerAppName, task)
                    val textFeatures = BuildConfig.extractTextFeature(
                        eventName,
                        viewType,
                        lowerAppName
                    )
                    // When no dense features come back, no prediction is made and nothing is
                    // cached.
                    if (buttonFeatures != null) {
                        // Exactly one row of button features and one row of text features go in,
                        // so only the first entry of the returned array is read.
                        val event = n2.c_2.c(
                            n2.c_2.a_2.MTML_APP_EVENT_PREDICTION,
                            arrayOf(buttonFeatures),
                            arrayOf(textFeatures)
                        )
                        if (event != null) {
                            val predictedEvent = event[0]
                            // Every prediction is cached under the session id, "other" included;
                            // only the other labels are also stored with the event name and
                            // features.
                            PredictionCache.put(sessionID, predictedEvent)
                            if (!predictedEvent.equals("other")) {
                                ViewPrediction.savePrediction(predictedEvent, eventName, buttonFeatures)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
