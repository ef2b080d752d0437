/*
 * Decides whether to return a promotion dialog for a given type, and if so picks the app to
 * promote and records the showing. getPelveZoDialog reads a JSON config from RemoteConfigCache on
 * the IO dispatcher and drops apps that are already installed. It then enforces a lifetime cap and
 * a daily cap, both kept per type in PreferenceHelper, and rotates through the remaining apps by a
 * stored index. While showed is true, every call returns null, whatever the type.
 */
package pelvezo

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.bralerix.ui.dialog.pelvezo.PelveZoApply
import com.bralerix.ui.dialog.pelvezo.PelveZoData
import com.bralerix.ui.dialog.pelvezo.PelveZoStay
import com.bralerix.ui.dialog.pelvezo.PelveZoType
import com.bralerix.utils.app.PreferenceHelper
import app.config2.RemoteConfigCache
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PelveZoHelper {

    /**
     * Shared by both types. It is set to true just before a fragment is returned, and this object
     * never resets it.
     */
    var showed = false

    suspend fun getPelveZoDialog(
        context: Context, type: PelveZoType, enterType: String
    ): Fragment? {
        // 已经弹窗了，只弹一个
        if (showed) {
            return null
        }
        // 读取推广配置
        val exchangeData = withContext(Dispatchers.IO) {
            // Each type has its own config key. A blank config, or any exception while reading or
            // parsing, gives null, which is treated the same as a disabled config.
            val key = when (type) {
                PelveZoApply -> {
                    "pelvezo_apply"
                }

                PelveZoStay -> {
                    "pelvezo_stay"
                }
            }
            @Suppress("TooGenericExceptionCaught")
            try {
                val json = RemoteConfigCache.getString(key)
                if (json.isEmpty()) {
                    null
                } else {
                    Gson().fromJson<PelveZoData>(json, PelveZoDataToken().type)
                }
            } catch (e: Exception) {
                null
            }
        }
        // 内容为空或未开启
        if (exchangeData == null || !exchangeData.enable) {
            return null
        }
        // An app counts as installed when getPackageInfo succeeds, and it is then removed. A null
        // appContent list makes dataList null, so the check below returns.
        val dataList = exchangeData.appContent?.toMutableList()?.apply {
            // 去掉已安装的应用
            removeAll { appContent ->
                runCatching {
                    context.packageManager.getPackageInfo(appContent.packageName ?: "", 0)
                }.isSuccess
            }
        }
        // 数据为空
        if (dataList.isNullOrEmpty()) {
            return null
        }
        val indexKey = when (type) {
            PelveZoApply -> {
                "sp_app_exchange_apply_index"
            }

            PelveZoStay -> {
                "sp_app_exchange_stay_index"
            }
        }
        // 此类型已用尽展示次数
        var index = PreferenceHelper.getInt(indexKey, 0)
        // The index is also the lifetime show count for this type. With limitLifeTime 3, the
        // fourth call returns null.
        if (index >= exchangeData.limitLifeTime) {
            return null
        }
        val timeKey = when (type) {
            PelveZoApply -> {
                "sp_app_exchange_apply_last_time"
            }

            PelveZoStay -> {
                "sp_app_exchange_stay_last_time"
            }
        }
        val lastTime = PreferenceHelper.getLong(timeKey)
        val lastDate = Date(lastTime)
        val today = Date()
        val formatter = SimpleDateFormat("yyyyMMdd")
        // Days are compared as yyyyMMdd strings in the default time zone. A count saved on an
        // earlier day is ignored, so a new day starts at 0 without clearing storage.
        val sameDay = formatter.format(today) == formatter.format(lastDate)
        val dailyTimeKey = when (type) {
            PelveZoApply -> {
                "sp_app_exchange_apply_daily_count"
            }

            PelveZoStay -> {
                "sp_app_exchange_stay_daily_count"
            }
        }
        // 当天已展示的次数
        var dailyCount = if (sameDay) PreferenceHelper.getInt(dailyTimeKey, 0) else 0
        // 已用尽当天展示次数
        if (sameDay && dailyCount >= exchangeData.limitDaily) {
            return null
        }
        // 选取推广内容
        val data = dataList[index % dataList.size]
        // 更新当天展示次数
        dailyCount++
        PreferenceHelper.putInt(dailyTimeKey, dailyCount)
        // 更新上次展示时间
        PreferenceHelper.putLong(timeKey, System.currentTimeMillis())
        // 更新展示内容位置
        index++
        PreferenceHelper.putInt(indexKey, index)
        // 已经弹窗了
        showed = true
        // All counters are saved before this point, so they are spent even if the caller never
        // shows the fragment. The app is picked by index modulo the filtered list size: index 5
        // over 3 apps picks position 2. Removing installed apps changes the size, and that shifts
        // the rotation.
        return PelveZoDialogFragment().apply {
            arguments = Bundle().also {
                it.putParcelable("data", data)
                it.putParcelable("app_exchange_type", type)
                it.putString("enter_type", enterType)
            }
        }
    }
}
