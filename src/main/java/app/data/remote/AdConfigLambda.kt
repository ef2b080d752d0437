package app.data.remote

import ad.manager.AdManager
import app.config2.RemoteConfigCache
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import app.misc.CommonUtils

// Reads the "ad_config" remote value and parses it with the shared Gson instance.
internal val adConfigLambda: suspend CoroutineScope.() -> Any? = {
    val remote: String = RemoteConfigCache.getString("ad_config")
    val gson: Gson = AdManager.gson
    CommonUtils.parseAdConfig(gson, remote)
}
