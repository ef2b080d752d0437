/*
 * Holds one integer, type, which selects a branch in f and fromBundle_2, while the other
 * overridden callbacks ignore it and always delegate the same way. f is the only method with side
 * effects on shared state. With type 27 it rebuilds the static lists in RestrictiveDataFilter from
 * fetched app-settings JSON; with any other type it copies a fetched value into AppSettingsState.
 * The companion object holds standalone static helpers: string joining, indexing a list from its
 * end, varint sizing, logging and filling a map.
 */
package android.support.v4.media

import app.callbacks.WallpaperDetailViewModel
import components.ComponentContainer
import components.ComponentFactory
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.datastore.preferences.protobuf.CodedOutputStream
import app.keyboard.KeyboardController
import com.applovin.exoplayer2.ab_2
import com.applovin.exoplayer2.aj_2
import com.applovin.exoplayer2.aq_2
import com.applovin.exoplayer2.g.e.g
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.l.h
import com.applovin.exoplayer2.m.o_2
import com.facebook.internal.r_2
import com.google.android.gms.internal.ads.zzbzr
import com.google.firebase.concurrent.ExecutorsRegistrar
import app.progress.AppContextHolder
import app.privacy.RestrictiveDataFilter
import app.settings.AppSettingsState
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONObject

// Implements several callback interfaces; [type] selects which behaviour runs.
class MediaUtils(@JvmField val type: Int) :
    Interpolator,
    ComponentFactory,
    g_2.a_2,
    h,
    com.applovin.exoplayer2.d.h.a_2,
    g.a_2,
    com.facebook.internal.d.a_2 {

    /**
     * A value that is not of the expected type throws ClassCastException here; type is not
     * consulted.
     */
    override fun accept(value: Any?) {
        value as com.applovin.exoplayer2.d.g.a_2
        value.hH()
    }

    /**
     * The container is not read, and the same KeyboardController.INSTANCE is returned for every
     * type.
     */
    override fun createComponent(container: ComponentContainer): Any? {
        val lazyExecutor: WallpaperDetailViewModel<ScheduledExecutorService> = ExecutorsRegistrar.a
        return KeyboardController.INSTANCE
    }

    /**
     * All five ints pass through unchanged and in the same order; type does not affect the result.
     */
    override fun evaluate(input0: Int, input1: Int, input2: Int, input3: Int, input4: Int): Boolean {
        return com.applovin.exoplayer2.e.f.d.b(input0, input1, input2, input3, input4)
    }

    /**
     * Nothing happens when enabled is false, whatever the type.
     */
    override fun f(enabled: Boolean) {
        when (type) {
            27 -> {
                if (enabled) {
                    // The flag is set before the fetch, so it stays true even when a later step
                    // returns early.
                    RestrictiveDataFilter.enabled = true
                    val jsonObject: JSONObject =
                        try {
                            // With no fetched settings the method returns here, so the existing
                            // rule lists are left untouched.
                            val fetchedAppSettings =
                                com.facebook.internal.g.f(AppContextHolder.getApplicationId(), false)
                                    ?: return
                            val cachedAppSettings = fetchedAppSettings.k

                            // A null or empty string returns early, and malformed JSON makes the
                            // constructor throw, which is caught below. In both cases the old
                            // rules are kept.
                            if (cachedAppSettings == null || cachedAppSettings.length == 0) {

                                return
                            } else {
                                JSONObject(cachedAppSettings)
                            }
                        } catch (th: Exception) {
                            return
                        }

                    var resolveRestrictiveParamsEvent =
                        RestrictiveDataFilter.restrictiveParamRules

                    try {
                        // The rules are cleared only after a parsable JSON object exists, so a
                        // failed fetch never leaves the lists empty.
                        resolveRestrictiveParamsEvent.clear()
                    } catch (th3: Exception) {
                        return
                    }

                    var restrictiveParamJson =
                        RestrictiveDataFilter.restrictedEventNames

                    try {
                        // For example,
                        // {"purchase":{"restrictive_param":{...},"process_event_name":1},"login":{}}
                        // adds one rule and one name, both for purchase; login adds neither. A key
                        // whose value is not an object makes getJSONObject throw, and the empty
                        // catch then ends the loop with the entries already added left in place.
                        restrictiveParamJson.clear()
                        for (k in jsonObject.keys()) {
                            val jSONObject3 = jsonObject.getJSONObject(k)
                            if (jSONObject3 != null) {
                                val optJSONObject = jSONObject3.optJSONObject("restrictive_param")
                                val restrictiveParams = RestrictiveDataFilter.ParamRule()
                                restrictiveParams.eventName = k
                                // A rule is built for every key, but it is added to the list only
                                // when a restrictive_param object is present.
                                restrictiveParams.params = HashMap()
                                if (optJSONObject != null) {
                                    restrictiveParams.params = r_2.f(optJSONObject)
                                    resolveRestrictiveParamsEvent.add(restrictiveParams)
                                }
                                // Only the presence of the key counts; its value is never read.
                                if (jSONObject3.has("process_event_name")) {
                                    restrictiveParamJson.add(k)
                                }
                            }
                        }
                    } catch (th4: Exception) {}
                }
            }
            else -> {

                // Kiểm tra enabled và xử lý dữ liệu
                if (enabled) {
                    // Lấy Fetched App Settings
                    val fetchedAppSettings = com.facebook.internal.g.f(AppContextHolder.getApplicationId(), false)

                    // Cập nhật giá trị cài đặt nếu fetchedAppSettings có dữ liệu
                    if (fetchedAppSettings != null) {
                        // The stored value is replaced only when settings were fetched, so
                        // otherwise the previous value survives.
                        AppSettingsState.settingValue = fetchedAppSettings.m
                    }

                    // Cập nhật isInitialized nếu giá trị cài đặt đã có
                    if (AppSettingsState.settingValue != null) {
                        AppSettingsState.isInitialized = true
                    }
                }
            }
        }
    }

    /**
     * Types 16, 17, 18, 23 and 24 each pick their own parser; every other type, 27 included, uses
     * the last one.
     */
    override fun fromBundle_2(input: Bundle): g_2 {
        return when (type) {
            16 -> ab_2.c_2.a(input)
            17 -> aj_2.b(input)
            18 -> aq_2.a(input)
            23 -> ad_2.a(input)
            24 -> com.applovin.exoplayer2.j.c_2.e.a(input)
            else -> o_2.a(input)
        }
    }

    /**
     * type is ignored, and the curve is looked up again on every call.
     */
    override fun getInterpolation(input: Float): Float {
        // Transition's anticipate curve (its type 6).
        return Transition.getInterpolator(6, null).getInterpolation(input)
    }

    /**
     * Delegates without reading type or any instance state.
     */
    override fun release() {
        com.applovin.exoplayer2.d.h.a_2.a()
    }

    companion object {
        @JvmStatic
        fun computeSize(value: Int, extra1: Int, extra2: Int, extra3: Int): Int {
            return CodedOutputStream.computeUInt32SizeNoTag(value) + extra1 + extra2 + extra3
        }

        @JvmStatic
        fun createRemoteException(str: String, th: Throwable): RemoteException {
            zzbzr.zzh(str, th)
            return RemoteException()
        }

        @JvmStatic
        fun getFromEndArrayList(offset: Int, arrayList: ArrayList<*>): Any? {
            val size: Int = arrayList.size
            return arrayList[size - offset]
        }

        @JvmStatic
        fun getFromEndList(offset: Int, list: List<*>): Any? {
            val size: Int = list.size
            return list[size - offset]
        }

        @JvmStatic
        fun concatWithChar(char: Char, s: String, date: String): String {
            return StringBuilder(s)
                .append(date)
                .append(char)
                .toString()
        }

        @JvmStatic
        fun concatWithInt(number: Int, s: String, date: String): String {
            return s + date + (number)
        }

        @JvmStatic
        fun appendUri(uri: Uri, s: String): String {
            return StringBuilder(s)
                .append(uri)
                .toString()
        }

        @JvmStatic
        fun appendFile(file: File, s: String): String {
            return StringBuilder(s)
                .append(file)
                .toString()
        }

        @JvmStatic
        fun concat3(str: String, str2: String, str3: String): String {
            return str + str2 + str3
        }

        @JvmStatic
        fun concat4(str: String, str2: String, str3: String, str4: String): String {
            return str + str2 + str3 + str4
        }

        @JvmStatic
        fun appendTwo(str1: StringBuilder, str2: String, str3: String): String {
            str1.append(str2)
            str1.append(str3)
            return str1.toString()
        }

        @JvmStatic
        fun appendFour(str1: StringBuilder, str2: String, str3: String, str4: String, str5: String):
            String {
            // As in appendTwo, the passed builder keeps the four appended strings after this
            // returns.
            str1.append(str2)
            str1.append(str3)
            str1.append(str4)
            str1.append(str5)
            return str1.toString()
        }

        @JvmStatic
        fun newBuilderWithLong(j: Long, str: String, str2: String): StringBuilder {
            return StringBuilder(str)
                .append(j)
                .append(str2)
        }

        @JvmStatic
        fun newBuilder(str: String): StringBuilder {
            return StringBuilder()
                .append(str)
        }

        @JvmStatic
        fun logWarning(value: Int, message: String, tag: String) {
            Log.w(tag, StringBuilder(message)
                .append(value)
                .toString())
        }

        @JvmStatic
        fun putPair(v: Int, map: HashMap<String, Int>, k: String, v2: Int, k2: String) {
            map.put(k, v)
            map.put(k2, v2)
        }

        @JvmStatic
        fun computeRemainder(first: Int, second: Int, factor: Int, total: Int): Int {
            return total - (first + second) * factor
        }
    }
}
