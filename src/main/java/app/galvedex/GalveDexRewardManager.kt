/*
 * Keeps the GalveDex reward state for the whole process: the reward and timeout configs fetched
 * from PartnerRemoteDataSource into LiveData, plus a daily show count saved in preferences as
 * "lastShowTime_count". The init block restores that pair and resets it when the saved time falls
 * on another calendar day, and recordRewardShow runs the same day check before counting. The
 * configs must be fetched first. Until then, openGalveDexPage does nothing, awaitTimeout waits
 * zero, isTimeoutEnabled is false, and recordRewardShow clears the count.
 */
package app.galvedex

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import app.data.remote.PartnerRemoteDataSource
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.partner.GalveDexRewardConfig
import com.bralerix.data.model.partner.GalveDexRewardTimeoutConfig
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.PartnerWebPageActivity
import com.bralerix.utils.app.PreferenceUtils2
import tracking2.createInstallBundle
import tracking2.logEvent
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.delay

object GalveDexRewardManager {
    val rewardConfigLiveData = MutableLiveData<GalveDexRewardConfig?>()
    val timeoutConfigLiveData = MutableLiveData<GalveDexRewardTimeoutConfig?>()

    var lastShowTime = 0L
    var rewardShowCount = 0

    init {
        val showTimeKey = PreferenceUtils2.getString("pref_galvedex_reward", "")
        val showTimeList = showTimeKey.split("_")
        // A saved value that does not split into exactly two parts starts over from now with zero
        // shows.
        if (showTimeList.size == 2) {
            // If a part fails to parse, the catch keeps whatever was already assigned. For
            // "abc_3", lastShowTime stays 0, a date in 1970, so the day check below resets the
            // pair to now with zero shows and saves it.
            try {
                lastShowTime = showTimeList.getOrNull(0)?.toLong() ?: 0
                rewardShowCount = showTimeList.getOrNull(1)?.toInt() ?: 0
            } catch (e: Exception) { }
        } else {
            lastShowTime = System.currentTimeMillis()
            rewardShowCount = 0
        }

        val now = System.currentTimeMillis()
        val nowDate = Date(now)
        val lastDate = Date(lastShowTime)
        val nowCal = Calendar.getInstance().apply { time = nowDate }
        val lastCal = Calendar.getInstance().apply { time = lastDate }

        val nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR)
        val lastDayOfYear = lastCal.get(Calendar.DAY_OF_YEAR)
        val nowYear = nowCal.get(Calendar.YEAR)
        val lastYear = lastCal.get(Calendar.YEAR)

        // Days are compared by year and day of year in the default time zone. A show saved at
        // 23:59 resets at 00:01 the next day, only two minutes later. The preference is written
        // only when this reset happens.
        if (nowYear != lastYear || lastDayOfYear != nowDayOfYear) {
            rewardShowCount = 0
            lastShowTime = now
            PreferenceUtils2.setString("pref_galvedex_reward", "${lastShowTime}_$rewardShowCount")
        }
    }

    /**
     * With force, both configs are fetched again; otherwise each one is fetched only while its
     * LiveData is null, so a null remote result is retried on the next call. Setting
     * LiveData.value is allowed only on the main thread, so the caller must resume there.
     */
    suspend fun fetchRewardConfig(force: Boolean) {
        if (force || rewardConfigLiveData.value == null) {
            rewardConfigLiveData.value = PartnerRemoteDataSource.getRewardConfig()
        }
        if (force || timeoutConfigLiveData.value == null) {
            timeoutConfigLiveData.value = PartnerRemoteDataSource.getTimeoutConfig()
        }
    }

    /**
     * Returns 0 while no timeout config is loaded, so awaitTimeout returns at once.
     */
    fun getTimeoutMillis(): Long {
        return timeoutConfigLiveData.value?.timeout ?: 0L
    }

    suspend fun fetchRewardConfigSilently() {
        fetchRewardConfig(false)
    }

    fun recordRewardShow() {
        val conf = rewardConfigLiveData.value
        // Without an enabled reward config, only the in-memory count is cleared; the saved
        // preference is left as it was.
        if (conf == null || !conf.enable) {
            lastShowTime = 0L
            rewardShowCount = 0
            return
        }
        val now = System.currentTimeMillis()
        val nowDate = Date(now)
        val lastDate = Date(lastShowTime)
        val nowCal = Calendar.getInstance().apply { time = nowDate }
        val lastCal = Calendar.getInstance().apply { time = lastDate }

        val nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR)
        val lastDayOfYear = lastCal.get(Calendar.DAY_OF_YEAR)
        val nowYear = nowCal.get(Calendar.YEAR)
        val lastYear = lastCal.get(Calendar.YEAR)

        // This is the same calendar-day reset as in init, so a count carried over from yesterday
        // starts again at zero before this show is counted.
        if (nowYear != lastYear || lastDayOfYear != nowDayOfYear) {
            rewardShowCount = 0
            lastShowTime = now
        }

        // Saved before the increment below, with the count it will hold after that increment.
        PreferenceUtils2.setString("pref_galvedex_reward", "${lastShowTime}_${rewardShowCount + 1}")

        val totalNum = 2
        // The test reads the count before the increment. With a count of Int.MAX_VALUE - 2, the
        // sum reaches the limit, so lastShowTime becomes 0. The next call then sees a different
        // day and resets the count.
        if (rewardShowCount++ + totalNum >= Int.MAX_VALUE) {
            lastShowTime = 0L
        }
    }

    /** Waits out the reward timeout of the config (none without one). */
    suspend fun awaitTimeout() {
        delay(getTimeoutMillis())
    }

    /**
     * The result of the GalveDex page: true when it came back with RESULT_OK and the reward
     * earned (the "galvedex_reward_result" extra that PartnerWebPageActivity sets).
     */
    fun handleRewardResult(resultCode: Int, data: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra("galvedex_reward_result", false) == true
    }

    fun isTimeoutEnabled(): Boolean {
        return timeoutConfigLiveData.value?.enable == true
    }

    /**
     * Does nothing without a timeout config, a link in it, or a launcher. The config's duration
     * goes to the page, and the click event is logged only after the launch.
     */
    fun openGalveDexPage(context: Activity, webLauncher: ActivityResultLauncher<Intent>?, trackSpec: TrackSpec) {
        val config = timeoutConfigLiveData.value ?: return
        val link = config.link ?: return

        if (webLauncher != null) {
            val url = link
            val title = context.getString(R.string.web_title_galvedex)
            val intent = PartnerWebPageActivity.IntentHelper.createIntent(
                context,
                title,
                url,
                config.duration
            )
            intent.putExtra("request", 2)
            webLauncher.launch(intent)

            val builder = createInstallBundle(context)
            // The TrackSpec extras are copied as string entries into the install bundle that is
            // sent with "galvedex_enter".
            trackSpec.getExtras().forEach { (key, value) -> builder.bundle.putString(key, value) }
            logEvent("galvedex_enter", "click", builder)
        }
    }
}
