package subscribe

import androidx.lifecycle.MutableLiveData
import app.config2.RemoteConfigCache
import app.ui.util.readRawResource
import com.google.gson.Gson
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.SubscribeConfig
import app.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.settings.ServiceProvider

object Subscribe2 {
    val configLiveData = MutableLiveData<Boolean>()

    val publicConfigLive: MutableLiveData<Boolean> = configLiveData
    val defaultSkus: List<String> = listOf(
        *arrayOf<String>(
            "app_full_sub_weekly",
            "app_full_sub_monthly",
            "app_full_sub_yearly"
        )
    )

    private val gsonLazy: Lazy<Any?> = lazy(ServiceProvider(9))

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Throws if the lazy yields null rather than returning a null Gson.
     */
    private val gson: Gson
        get() = gsonLazy.value as Gson

    /**
     * Malformed JSON yields null instead of an exception, which callers treat as "try the next
     * source".
     */
    private fun parseConfig(s1: String): SubscribeConfig? {
        try {
            return gson.fromJson<SubscribeConfig?>(
                s1,
                SubscribeConfig::class.java
            )
        } catch (e1: Exception) {
            e1.printStackTrace()
            return null
        }
    }

    private fun readLocalConfig(): SubscribeConfig? {
        val context = ContextHolder.instance.context
        var jsonStr = ""
        try {
            // A null context throws here and is caught, so readLocalConfig returns null.
            jsonStr = R.raw.subs_config.readRawResource(context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (jsonStr.isEmpty()) {
            return null
        }
        return parseConfig(jsonStr)
    }

    /**
     * Tries remote config, then the bundled raw file, then SubscribeConfig.EMPTY; never returns
     * null.
     */
    suspend fun getProductConfig(): SubscribeConfig {
        val jsonStr = RemoteConfigCache.getString("subs_config")

        var config: SubscribeConfig? = null
        if (jsonStr.isNotEmpty()) {
            config = withContext(Dispatchers.Default) { parseConfig(jsonStr) }
        }
        // A remote string that fails to parse falls through to the local file.
        if (config != null) return config

        config = withContext(Dispatchers.IO) { readLocalConfig() }
        return config ?: SubscribeConfig.EMPTY
    }

    @Volatile
    var isLoading = false

    @Volatile
    var loaded = false

    /**
     * [loaded] holds the saved subscription state and [isLoading] tells that it has been set
     * (see SubscriptionStatusUpdater). The callers read them under these names too.
     */
    val isSubscribed: Boolean get() = loaded
    val isPro: Boolean get() = loaded
    val isVip: Boolean get() = loaded
    val subscribed: Boolean get() = loaded
    val isSubscribe20: Boolean get() = loaded
    val removeAds: Boolean get() = loaded
    val loading: Boolean get() = loaded
    val isLoaded: Boolean get() = loaded
    @JvmName("isLoadedNow")
    fun isLoaded(): Boolean = loaded
    val isOnPurchase: Boolean get() = isLoading

    /** The subscription unlocks locked content (an auto wallpaper's locked pictures); others unlock each by an ad. */
    val isEnabled: Boolean get() = loaded

    /** Read when the interstitial queue is built; interstitials are not combined. */
    val shouldCombineInterstitial = false

    /** The subscriber's view of the home page is shown. */
    fun isShow(): Boolean = loaded

    /** Subscriptions are off when the product config (remote, else the bundled file) has no active product. */
    fun isDisabledSubscriptions(): Boolean = runBlocking { getProductConfig() }.subs.none { it.isActive }
}
