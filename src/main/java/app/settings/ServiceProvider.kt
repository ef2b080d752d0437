/*
 * Builds app-wide objects on demand, chosen by an integer kind. These include Gson instances, a
 * main-thread coroutine scope, a Retrofit API client, an OkHttp client, tab colours, a view-model
 * factory and a preferences file. Since ServiceProvider is a function type, it can be passed
 * straight to lazy, as ApiHolder does, so a lazy holder builds its object once. Kind 4 builds
 * nothing: it runs one polling step over DiyAiHelper's shared counters and LiveData and returns
 * Unit.
 */
package app.settings

import androidx.core.content.ContextCompat
import app.galvedex.PartnerEntryViewModel
import app.diy.DiyAiHelper
import app.diy.QueryDiyBgAiItem
import app.network.ClientInfo
import app.network.SignedRequestInterceptor
import app.theme.action.DiyTrackReporter
import app.billing.LazyHolder
import ai.remote.AiApi
import app.ContextHolder
import com.github.aurae.retrofit2.LoganSquareConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kk.subscribe.sdk.BillingDataSource
import com.ikeyboard.theme.silver.pink.minny.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * kind is fixed at construction, and each invoke call for a building kind creates a new object, so
 * callers that want one shared instance must cache the result.
 */
class ServiceProvider(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Fields marked with Exclude are left out both when writing and when reading JSON.
                return GsonBuilder()
                    .setExclusionStrategies(AnnotationExclusion())
                    .create()
            }
            1 -> {
                // SupervisorJob keeps one failed child coroutine from cancelling the scope and its
                // other children, and the work runs on the main thread.
                return CoroutineScope(Dispatchers.Main + SupervisorJob())
            }
            2 -> {
                val retrofit = Retrofit.Builder()
                val okBuilder = OkHttpClient.Builder()
                // Every request goes through the signing interceptor, which gets the user agent
                // string once, when this client is built.
                okBuilder.addInterceptor(SignedRequestInterceptor(ClientInfo.buildUserAgent()))
                retrofit.client(okBuilder.build())
                // Retrofit asks converter factories in the order they were added, so LoganSquare
                // gets first claim on a type and Gson handles the rest.
                retrofit.addConverterFactory(LoganSquareConverterFactory.create())
                val gson = Gson()
                retrofit.addConverterFactory(GsonConverterFactory.create(gson))
                retrofit.baseUrl("https://api.example")
                return retrofit.build().create(AiApi::class.java)
            }
            3 -> {
                return GsonBuilder().create()
            }
            4 -> {
                // One polling step. For example, calls 1 to 9 each repost retryAction after one
                // second. Call 10 raises failCount to 1. With no promptId it then reports progress
                // with 10; with a promptId it starts QueryDiyBgAiItem instead.
                val item = DiyAiHelper.aiItemAlias.value
                DiyAiHelper.pollCount = DiyAiHelper.pollCount + 1
                val pollCount = DiyAiHelper.pollCount
                DiyAiHelper.pollCount = pollCount
                if (pollCount > 0 && pollCount % 10 == 0) {
                    DiyAiHelper.failCount = DiyAiHelper.failCount + 1
                    if (item?.promptId.isNullOrEmpty()) {
                        // Reached once failCount hits 60, which from zero takes 600 steps. Loading
                        // is always turned off, but the item is marked, polling is stopped and
                        // both reports are sent only when an item exists.
                        if (DiyAiHelper.failCount >= 60) {
                            DiyAiHelper.loadingLiveData.value = false
                            if (item != null) {
                                item.status = 3
                                DiyAiHelper.stopPolling(100)
                                DiyAiHelper.aiItemLiveData.value = item
                                DiyTrackReporter.reportAiProgressInquire(
                                    item,
                                    DiyAiHelper.failCount * 10
                                )
                                DiyTrackReporter.reportAiUnlockFailed(
                                    item,
                                    600
                                )
                            }
                        } else item?.let {
                            DiyTrackReporter.reportAiProgressInquire(
                                it,
                                DiyAiHelper.failCount * 10
                            )
                        }
                    } else {
                        // The job is kept in promptJob. A null item never gets here, because a
                        // null item counts as having no promptId, so the empty-string fallback is
                        // not used.
                        DiyAiHelper.promptJob = DiyAiHelper.scope.launch(
                            block = QueryDiyBgAiItem(item?.promptId ?: "")
                        )
                    }
                } else {
                    // Only steps that are not a multiple of ten repost themselves here, one second
                    // later; a tenth step posts nothing in this method.
                    val handler = DiyAiHelper.mainHandler
                    val action = DiyAiHelper.retryAction
                    handler.postDelayed({ action.invoke() }, 1000L)
                }
                return Unit
            }
            5 -> {
                return PartnerEntryViewModel.ViewModelFactory(2)
            }
            6 -> {
                // Returns the selected and normal tab text colours, in that order, as boxed
                // Integers read through the context held by ContextHolder.
                val context = ContextHolder.getInstance().context
                return Pair(
                    Integer.valueOf(ContextCompat.getColor(context, R.color.tab_text_selected_color)),
                    Integer.valueOf(ContextCompat.getColor(context, R.color.tab_text_normal_color))
                )
            }
            7 -> {
                val okBuilder = OkHttpClient.Builder()
                // A connect may take 45 s and each read 50 s, while the whole call, including
                // redirects and retries, is capped at 60 s.
                okBuilder.connectTimeout(45000L, TimeUnit.MILLISECONDS)
                okBuilder.readTimeout(50000L, TimeUnit.MILLISECONDS)
                okBuilder.callTimeout(60000L, TimeUnit.MILLISECONDS)
                return okBuilder.build()
            }
            8 -> {
                val defaultState = BillingDataSource.DEFAULT_STATE
                val holder = LazyHolder
                throw UninitializedPropertyAccessException("lateinit property application has not been initialized")
            }
            9 -> {
                return GsonBuilder().create()
            }
            else -> {
                // Every kind not matched above, including negatives and values over 9, gets the
                // app_ad_track preferences; mode 0 keeps them private to the app.
                return ContextHolder.getInstance().context.getSharedPreferences("app_ad_track", 0)
            }
        }
    }
}
