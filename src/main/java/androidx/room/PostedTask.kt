/*
 * Bundles up to three arguments with a kind code into one Runnable whose run() casts first, second
 * and third to the types that kind expects and then does that kind's work, so pairing a kind with
 * the wrong arguments fails with ClassCastException. Most kinds forward straight to a single call.
 * Kind 0 and the Retrofit branch reach private members by reflection. Kind 8 refreshes the cached
 * Facebook app settings and gatekeepers and may start automatic event logging. Kinds 12 and 13
 * update UI state. The file-level suppression lets kind 0 name Room's internal QueryInterceptor
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import analytics.LifecycleTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.sqlite.db.SupportSQLiteQuery
import app.media.WallpaperSetter
import app.progress.AppContextHolder
import app.progress.AutoLogSettings
import app.progress.SdkException
import com.applovin.exoplayer2.c.h
import com.applovin.exoplayer2.m.n_2
import com.applovin.exoplayer2.v_2
import com.applovin.impl.mediation.g
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.ad.e
import com.applovin.impl.sdk.ae_2
import com.applovin.impl.sdk.network.i_2
import com.applovin.impl.sdk.t_2
import com.applovin.impl.sdk.utils.m_2
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.appevents.u_2
import com.facebook.internal.d
import com.facebook.internal.r_2
import com.google.android.gms.common.util.BiConsumer
import com.bralerix.ui.detail.WallpaperSetAsFragment
import com.vungle.ads.internal.model.Placement
import dispatch.Priority
import dispatch.WorkQueue
import jobs.AppContextJob
import org.json.JSONException
import org.json.JSONObject
import processing.OnDeviceProcessor
import push.PushNotifier
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import relay.ModelRelay
import tasks.AppContextTask
import theme.ThemeListViewModel
import ui.binding2.ProgressBinding3
import update.UpdateInfo
import java.io.IOException

/**
 * Runnable shared by several posted tasks; [kind] selects which task runs.
 */
class PostedTask(val first: Any, val second: Any?, val kind: Int, val third: Any?) :
    Runnable {
    override fun run() {
        // Any code outside 0 to 13 is treated as a Retrofit callback, so it must carry the relay
        // callback and a Callback.
        when (kind) {
            0 -> {
                // The database's step that hands the query's SQL and bound arguments to its query
                // callback. Room keeps it private, so it is called by reflection; its classes are
                // internal to Room, so they are named rather than written as class literals.
                val database = Class.forName("androidx.room.QueryInterceptorDatabase")
                // getDeclaredMethod matches exactly these three parameter types in this order; any
                // other signature throws NoSuchMethodException.
                val task = database.getDeclaredMethod(
                    "query\$lambda\$8",
                    database,
                    SupportSQLiteQuery::class.java,
                    Class.forName("androidx.room.QueryInterceptorProgram"),
                )
                // The method is private, so without this invoke throws IllegalAccessException.
                task.isAccessible = true
                // A null receiver works only for a static method, so the lookup above must find a
                // static one; the arguments follow the declared parameter order.
                task.invoke(null, first as QueryInterceptorDatabase, second as SupportSQLiteQuery, third as QueryInterceptorProgram)
            }
            1 -> {
                val priority = first as Priority
                val item = third as WorkQueue.Item?
                val task = second as Runnable
                // The task is not run here: it is wrapped with the optional queue item in a
                // QueuedTaskRunnable of kind 7 and handed to the executor that belongs to the
                // chosen priority.
                priority.executor.execute(androidx.camera.camera2.interop.QueuedTaskRunnable(7, task, item))
            }
            // Kinds 2 to 7 each cast the three fields to the parameter types of one call and pass
            // them in order, except kind 4.
            2 -> n_2.a_2.d(
                first as n_2.a_2,
                second as v_2,
                third as h,
            )
            3 -> g.m(
                first as g,
                second as MaxAdapterResponseParameters,
                third as Activity,
            )
            // Here third goes before second, so third must be the ad and second the load listener.
            4 -> AppLovinAdServiceImpl.c(
                first as AppLovinAdServiceImpl,
                third as AppLovinAd,
                second as AppLovinAdLoadListener,
            )
            5 -> ae_2.d(
                first as ae_2,
                second as i_2,
                third as AppLovinPostbackListener,
            )
            6 -> t_2.b(
                first as t_2,
                second as e,
                third as Context,
            )
            7 -> m_2.k(
                first as AppLovinAdRewardListener,
                second as AppLovinAd,
                third as Map<*, *>,
            )
            8 -> {
                // first is the context whose private preferences hold the cached settings, second
                // the preference key and third the application id; both strings may be null.
                val context = first as Context
                val settingsKey = second as String?
                val applicationId = third as String?
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.internal.preferences.APP_SETTINGS",
                    Context.MODE_PRIVATE,
                )
                // This stays null unless a cached string exists, passes the r_2.s check and parses
                // as JSON; only then can its error message be logged below.
                var fetchAppSettingResult: com.facebook.internal.f? = null
                val settingsJSONString = sharedPreferences.getString(settingsKey, null)
                // Parsing happens only when r_2.s returns false for the cached string, and
                // checkNotNull then throws if that string is still null.
                if (!r_2.s(settingsJSONString)) {
                    checkNotNull(settingsJSONString)
                    var settingsJSON: JSONObject? = null
                    try {
                        settingsJSON = JSONObject(settingsJSONString)
                    } catch (je: JSONException) {
                        // A malformed cached value is ignored.
                    }
                    if (settingsJSON != null) {
                        fetchAppSettingResult = com.facebook.internal.g.d(applicationId, settingsJSON)
                    }
                }

                val settingsManager = com.facebook.internal.g.a
                // The newly built settings JSON goes to g.d with the application id and then
                // replaces the cached copy under the same key; apply writes it asynchronously.
                val appSettingsJSON = com.facebook.internal.g.a()
                com.facebook.internal.g.d(applicationId, appSettingsJSON)
                sharedPreferences
                    .edit()
                    .putString(settingsKey, appSettingsJSON.toString())
                    .apply()
                fetchAppSettingResult?.let {
                    val errorMessage = it.h
                    // The message is logged only while g_3 is false, and g_3 is set first, so
                    // later runs skip it; an empty message logs nothing and leaves g_3 unchanged.
                    if (!com.facebook.internal.g.g_3 && errorMessage.isNotEmpty()) {
                        com.facebook.internal.g.g_3 = true
                        Log.w(com.facebook.internal.g.b_3, errorMessage)
                    }
                }
                val gateKeepersResultJSON = com.facebook.internal.e.a()
                val appContext = AppContextHolder.getApplicationContext()
                // The application id is embedded in the key: "123" gives
                // com.facebook.internal.APP_GATEKEEPERS.123, and a null id gives the text null in
                // its place.
                val gateKeepersKey = String.format(
                    "com.facebook.internal.APP_GATEKEEPERS.%s",
                    *arrayOf<Any?>(applicationId),
                )
                appContext.getSharedPreferences(
                    "com.facebook.internal.preferences.APP_GATEKEEPERS",
                    Context.MODE_PRIVATE,
                )
                    .edit()
                    .putString(gateKeepersKey, gateKeepersResultJSON.toString())
                    .apply()
                com.facebook.internal.e.d(applicationId, gateKeepersResultJSON)

                val loggingContext = AppContextHolder.getApplicationContext()
                val loggingAppId = AppContextHolder.getApplicationId()
                // Automatic logging needs both the AutoLogSettings flag and an Application
                // context; without the flag nothing happens, and with another context only a
                // warning is logged.
                if (AutoLogSettings.isEnabled()) {
                    if (loggingContext is Application) {
                        if (!AppContextHolder.initialized.get()) {
                            // An uninitialized SDK throws here, which ends run() with that
                            // exception before any logging work starts.
                            throw SdkException("The Facebook sdk must be initialized before calling activateApp")
                        }
                        if (!com.facebook.appevents.c_2.e) {
                            // a_2.b() is called only when d_3 is null, and checkNotNull throws if
                            // d_3 is still null afterwards.
                            if (com.facebook.appevents.m_2.d_3 == null) {
                                com.facebook.appevents.m_2.a_2.b()
                            }
                            val eventExecutor = checkNotNull(com.facebook.appevents.m_2.d_3)
                            eventExecutor.execute(com.facebook.appevents.b(0))
                        }
                        if (!u_2.d.get()) {
                            u_2.a.a()
                        }
                        val applicationContext = loggingContext.applicationContext
                        // Both background jobs are queued only for a non-null application context,
                        // and the on-device job also needs the feature flag and processor support.
                        if (applicationContext != null) {
                            AppContextHolder.getExecutor().execute(AppContextTask(22, applicationContext, loggingAppId))
                            if (d.b(d.b.OnDeviceEventProcessing) && OnDeviceProcessor.isSupported()) {
                                val processingContext = AppContextHolder.getApplicationContext()
                                AppContextHolder.getExecutor().execute(AppContextJob(3, processingContext, loggingAppId))
                            }
                        }
                        // Tracking starts even when the application context above was null.
                        LifecycleTracker.startTracking(loggingContext, loggingAppId)
                    } else {
                        Log.w(
                            com.facebook.appevents.m_2.c,
                            "Automatic logging of basic events will not happen, because FacebookSdk.getApplicationContext() returns object that is not instance of android.app.Application. Make sure you call FacebookSdk.sdkInitialize() from Application class and pass application context.",
                        )
                    }
                }

                // The load state becomes SUCCESS only when d_3 holds an entry for this application
                // id, and ERROR otherwise.
                com.facebook.internal.g.e.set(
                    if (com.facebook.internal.g.d_3.containsKey(applicationId))
                        com.facebook.internal.g.a_2.SUCCESS
                    else
                        com.facebook.internal.g.a_2.ERROR
                )
                // e() runs last, after the load state has been stored.
                settingsManager.e()
            }
            9 -> com.vungle.ads.internal.load.d.a.a(
                first as com.vungle.ads.internal.load.d,
                second as Throwable,
                third as Placement,
            )
            10 -> {
                val payload = third as String?
                val channel = first as PushNotifier

                // Any failure here is printed and swallowed, including a non-String second or a bad
                // JSON body. A missing "data" object reaches parseMessage as null.
                try {
                    // A data value that is present but is not an object also yields null here.
                    val contentJson = JSONObject(second as String).optJSONObject("data")
                    val placement = PushNotifier.parseMessage(contentJson)
                    channel.registerMessage(placement, false, payload)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The cast to BiConsumer is unchecked, so a consumer with other type arguments fails
            // only when it uses the values.
            11 -> (first as BiConsumer<String, com.google.firebase.remoteconfig.internal.b>).accept(
                second as String,
                third as com.google.firebase.remoteconfig.internal.b,
            )
            12 -> {
                val relay = first as ModelRelay
                // The current model is stored on the owner's outer object before the listener is
                // told, so a listener that reads currentModel sees the new one.
                val host = relay.owner.outer
                val model = second as ThemeListViewModel
                host.currentModel = model
                host.listener.onModelChanged(model, third as UpdateInfo)
            }
            13 -> {
                val fragment = first as WallpaperSetAsFragment
                // The wallpaper setter gets the application context, not the fragment's own
                // context.
                val location = fragment.requireContext().applicationContext

                val targetBitmap = second as Bitmap
                // position may be null; it is passed unchanged to both the wallpaper setter and
                // the follow-up action.
                val position = third as Int?

                WallpaperSetter.setWallpaper(location, targetBitmap, position)
                // The follow-up is posted only while the fragment is added, and View.post queues
                // it on the main thread to run through ActionRunnable kind 29.
                if (fragment.isAdded) {
                    val binding = fragment.binding as ProgressBinding3
                    binding.rootView.post(androidx.browser.trusted.ActionRunnable(29, fragment, position))
                }
            }
            else -> {
                // first is the callback that Retrofit's executor call hands its delegate call, and its
                // outer call is the one the caller enqueued. Retrofit keeps both classes private, so
                // the outer call is reached by reflection; it is canceled when its delegate is.
                val outerField = first.javaClass.getDeclaredField("this\$0")
                // Without this, reading the synthetic outer field throws IllegalAccessException.
                outerField.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val owner = outerField.get(first) as Call<Any?>
                // Cancellation is read once, so a cancel after this point does not change which
                // callback method runs.
                val canceled = owner.isCanceled
                @Suppress("UNCHECKED_CAST")
                val callback = second as Callback<Any?>
                // A canceled call reports IOException("Canceled") and never reads third, so the
                // response may be absent in that case.
                if (canceled) {
                    callback.onFailure(owner, IOException("Canceled"))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    callback.onResponse(owner, third as Response<Any?>)
                }
            }
        }

    }

}
