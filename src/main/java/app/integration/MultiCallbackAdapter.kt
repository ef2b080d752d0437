/*
 * One object implements several unrelated callback interfaces, and all of them work on a single
 * untyped delegate field. Each override casts delegate to the type its scenario needs, so an
 * instance only serves the callbacks that match the delegate it was given. A wrong type makes that
 * callback fail at the cast. The constructors fix the delegate up front from an object, a numeric
 * code or a view. The companion keeps one lazily created shared instance whose delegate is a
 * null-serializing Gson.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.integration

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.home.holder.BannerController
import app.gesture.SwipeConfig
import app.network.Call
import app.network.Callback
import app.network.Response
import app.pager.PageListener
import app.progress.AppContextHolder
import app.provider.ValueProvider
import referrer.ReferrerClient
import app.script.ScriptMode
import app.strings.StringIndexUtils
import app.subtitle.Subtitle
import app.util4.StreamUtils
import app.util5.ContinuationHandler
import app.wallpaper.Assertions
import ui.listener.AdCallbackAdapter
import parallax.theme.DiyPreviewFragment
import app.parallax.model.DiyViewModel
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.internal.play_billing.zze
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import java.util.HashMap
import org.json.JSONObject
import track.TrackReporter
import tracking2.TrackSpecHelper

/**
 * 多功能回调适配器：多个接口的实现共用同一个委托对象 delegate，各回调按自身场景将其转换为对应类型。
 */
open class MultiCallbackAdapter :
    ActivityResultCallback<Any?>,
    InstallReferrerStateListener,
    ValueProvider,
    Subtitle,
    PageListener,
    Callback {

    /**
     * This is the one object every callback acts on. It is set by a constructor or by getInstance,
     * and each override casts it without checking, so it must already be of the type that override
     * expects.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * The delegate is chosen from a code. 11 gives SwipeConfig(5, 1.0f, false), 13 gives
     * ScriptMode.JAVASCRIPT, and any other value, such as 0, gives an empty HashMap.
     */
    constructor(i: Int) {
        if (i != 11) {
            if (i != 13) {
                delegate = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            } else {
                delegate =  ScriptMode.JAVASCRIPT
            }
        } else {
            delegate =SwipeConfig(5, 1.0f, false)
        }
    }

    /**
     * The view becomes the delegate and is made clickable but unable to take focus, whether by key
     * or by touch.
     */
    constructor(view: View) {
        delegate = view
        view.isClickable = true
        view.isFocusable = false
        view.isFocusableInTouchMode = false
    }

    /**
     * Leaves delegate null; getInstance relies on this before assigning its Gson.
     */
    constructor()

    /** 获取包名（ValueProvider），上下文取自 delegate 的 target。 */
    override fun get(): Any {
        val context = (this.delegate as AdCallbackAdapter).target as Context
        // The delegate must be an AdCallbackAdapter whose target is a Context. Because get() is
        // declared non-null, a null package name throws here instead of being returned.
        return context.packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /** 获取字幕事件时间（Subtitle） */
    override fun getEventTime(i: Int): Long {
        // This subtitle has a single event at time 0, so only index 0 is accepted. A query before
        // time 0 yields next index 0, and any later time yields -1. getCues returns the delegate
        // list from time 0 on and an empty list before it.
        Assertions.checkArgument(i == 0)
        return 0L
    }

    /** 字幕事件数量 */
    override fun getEventTimeCount(): Int = 1

    /** 根据时间取下一事件索引（Subtitle） */
    override fun getNextEventTimeIndex(j: Long): Int = if (j < 0) 0 else -1

    /** 获取时间点字幕（Subtitle） */
    override fun getCues(j: Long): List<*> =
        if (j >= 0) this.delegate as List<*>
        else Collections.EMPTY_LIST

    /**
     * Reads the billing response code from the returned intent and sends it, with the intent
     * extras, to the activity's result receiver when one is set. It logs when the result code is
     * not RESULT_OK (-1) or the response code is not 0, then finishes the proxy activity.
     */
    override fun onActivityResult(activityResult: Any?) {
        val result = activityResult as ActivityResult
        val proxyBillingActivityV2 = this.delegate as ProxyBillingActivityV2
        val data = result.getData()
        val zzf = zze.zzf(data, "ProxyBillingActivityV2")
        val i = zzf.a
        val resultReceiver = proxyBillingActivityV2.c
        if (resultReceiver != null) {
            // When the result carries no intent, the receiver gets null extras.
            resultReceiver.send(i, data?.extras)
        }
        if (result.getResultCode() != -1 || i != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + result.getResultCode() + " and billing's responseCode: " + i
            )
        }
        proxyBillingActivityV2.finish()
    }

    /** 设置文本透明度（DiyViewModel） */
    fun setTextAlpha(alpha: Int) {
        val d: DiyViewModel = (this.delegate as DiyPreviewFragment).viewModel
        d.theme.textAlpha = alpha
        d.saveEnabledState.setValue(true)
    }

    /** 从缓存文件读取设置 JSON；文件不存在或读取失败时返回 null。 */
    fun loadCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG and level 2 is Log.VERBOSE, so these messages appear only when
        // those levels are enabled for the tag.
        val V = Log.isLoggable("FirebaseCrashlytics", 3)
        val TAG = "FirebaseCrashlytics"
        if (V) {
            Log.d(TAG, "Checking for cached settings...", null as Throwable?)
        }
        var fileInputStream: FileInputStream? = null
        try {
            // A delegate that is not a File throws inside the try, so the Exception branch below
            // turns it into a null result.
            val file = this.delegate as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null as Throwable?)
                }
                StreamUtils.closeQuietly(null as Closeable?, "Error while closing settings cache file.")
                return null as JSONObject?
            }
            fileInputStream = java.io.FileInputStream(file)
            val fully = StreamUtils.readFully(fileInputStream)

            // Malformed content throws JSONException, and the catch below closes the stream and
            // returns null.
            val json = JSONObject(fully)
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.")
            return json
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.")
            return null as JSONObject?
        } catch (t: Throwable) {
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.")
            throw t
        }
    }


    /**
     * Hands the response to the continuation handler held in delegate. onFailure resumes the same
     * handler with a failure result instead.
     */
    override fun onResponse(call: Call, response: Response) {
        (this.delegate as ContinuationHandler).resumeWith(response)
    }

    /**
     * Code 0 (OK) reads the referrer, stores it when it matches, then sets is_referrer_updated.
     * Code 2 (FEATURE_NOT_SUPPORTED) only sets is_referrer_updated. Any other code, such as 1,
     * writes nothing. In every path except the RemoteException one, the connection is ended at the
     * bottom.
     */
    override fun onInstallReferrerSetupFinished(i: Int) {
        val referrerClient =  this.delegate as ReferrerClient
        if (i != 0) {
            if (i == 2) {
                AppContextHolder.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
        } else {
            val referrerDetailsResponse: ReferrerDetails = try {
                referrerClient.getInstallReferrer()
            } catch (e3: RemoteException) {
                // On RemoteException the connection is ended here and the method returns.
                // is_referrer_updated stays unset and the final endConnection is not reached.
                referrerClient.endConnection()
                return
            }
            val string = referrerDetailsResponse.installReferrer
            if (string != null && (StringIndexUtils.contains(string, "", false) ||
                StringIndexUtils.contains(string, "facebook", false))) {
                AppContextHolder.getContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .edit().putString("install_referrer", string).apply()
            }
            AppContextHolder.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                .putBoolean("is_referrer_updated", true).apply()
        }
        // Ending the connection is best effort, and any exception from it is swallowed.
        try {
            referrerClient.endConnection()
        } catch (e4: Exception) {
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}

    /**
     * The throwable is wrapped as a failure result, so the resumed side receives the error instead
     * of a value.
     */
    override fun onFailure(call: Call, iOException: Throwable) {
        val createFailure = kotlin.createFailure(iOException)
        (this.delegate as ContinuationHandler).resumeWith(createFailure)
    }

    companion object {
        @JvmField
        var instance: MultiCallbackAdapter? = null

        /**
         * A synchronized lazy singleton. The first call builds an adapter with no delegate and
         * gives it a Gson that serializes nulls; later calls return that same object. instance is
         * a public field, so assigning it directly changes what this returns.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiCallbackAdapter {
            if (instance == null) {
                val delegate = MultiCallbackAdapter()
                // A fresh adapter from the no-argument constructor has a null delegate, so the
                // Gson is assigned on first creation.
                if ((delegate.delegate as Gson?) == null) {
                    val build = GsonBuilder().serializeNulls().create()
                    delegate.delegate = (build)
                }
                instance = delegate
            }
            return this.instance!!
        }
    }

    // 轮播页展示埋点
    override fun onPageSelected(i: Int) {
        // Reports a banner show event only when i is a valid index into the banner adapter's
        // items; any other index reports nothing.
        if (i >= 0) {
            val adsExtraTrackEventListener = this.delegate as BannerController
            if (i < adsExtraTrackEventListener.bannerAdapter.items.size) {
                val event = adsExtraTrackEventListener.bannerAdapter.items.get(i)
                val trackEvent = TrackSpec()
                val type = event.type
                // An empty type is sent as "0". For example, an item with type "" and title "Sale"
                // is reported with type "0" and title "Sale".
                if (type.length == 0) {
                    trackEvent.type = "0"
                } else {
                    trackEvent.type = type
                }
                trackEvent.title = event.title
                // App.context must already be set; if it is null, this throws.
                val context = App.context!!

                // The install bundle is created first, then filled with the item's type and title,
                // then reported under interval_banner.
                val createInstallBundle = TrackSpecHelper.createInstallBundle(context)
                TrackSpecHelper.fillOpenParams( createInstallBundle, trackEvent)
                TrackReporter.report("interval_banner", "show", createInstallBundle)
            }
        }
    }

    // 轮播页滑动埋点
    override fun onScrollStateChanged(i: Int) {
        // The incoming state value is used as an item index in the same way as onPageSelected, and
        // the report uses slide instead of show. Values outside the item range report nothing.
        if (i >= 0) {
            val adsExtraTrackEventListener = this.delegate as BannerController
            if (i < adsExtraTrackEventListener.bannerAdapter.items.size) {
                val event = adsExtraTrackEventListener.bannerAdapter.items.get(i)
                val trackEvent = TrackSpec()
                val type = event.type
                if (type.length == 0) {
                    trackEvent.type = "0"
                } else {
                    trackEvent.type = type
                }
                trackEvent.title = event.title
                val context = App.context!!

                val createInstallBundle = TrackSpecHelper.createInstallBundle(context)
                TrackSpecHelper.fillOpenParams( createInstallBundle, trackEvent)
                TrackReporter.report("interval_banner", "slide", createInstallBundle)
            }
        }
    }

    /**
     * Scroll offsets produce no event; only onPageSelected and onScrollStateChanged report.
     */
    override fun onScrolled(f: Float) {}
}
