/*
 * Backs a partner entry for one entryType. isPartnerEntryEnable decides from remote config whether
 * the entry may show, entryLiveData holds the loaded entry, and openEntryPage opens the entry's
 * link in PartnerWebPageActivity and logs a click. Instances come from ViewModelFactory, which
 * passes the type to the constructor.
 */
package app.galvedex

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.RemoteConfigCache
import app.data.remote.GalveDexConfigSuspendLambda
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.partner.GalveDexConfig
import com.bralerix.data.model.partner.GalveDexEntry
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.PartnerWebPageActivity
import tracking2.createInstallBundle
import tracking2.logEvent

class PartnerEntryViewModel(
    val entryType: Int
) : ViewModel() {
    /**
     * Stays null until a type 3 enable check assigns it.
     */
    var galveDexConfig: GalveDexConfig? = null
    
    val entryLiveData = MutableLiveData<GalveDexEntry?>()

    /**
     * Returns the same LiveData object as entryLiveData, not a copy.
     */
    val entry: MutableLiveData<GalveDexEntry?>
        get() = entryLiveData

    suspend fun isPartnerEntryEnable(): Boolean {
        // Each type reads a different source, and types 1 and 2 are enabled by different values.
        // Any other type is never enabled.
        return when (entryType) {
            1 -> {
                val config = RemoteConfigCache.getString("galvedex_theme_config")
                config == "1"
            }
            2 -> {
                val config = RemoteConfigCache.getString("galvedex_config")
                config == "0"
            }
            3 -> {
                // Only type 3 refreshes galveDexConfig, which FetchPartnerEntry passes on; other
                // types leave it unchanged.
                galveDexConfig = GalveDexConfigSuspendLambda()()
                val config = galveDexConfig
                // A null config, a null picList or an empty picList all give false.
                config?.enable == true && config.picList?.isNotEmpty() == true
            }
            else -> false
        }
    }

    fun openEntryPage(activity: androidx.fragment.app.FragmentActivity, pageName: String, trackSpec: TrackSpec) {
        // Nothing opens or gets logged until an entry is loaded, and an entry without a link does
        // nothing either.
        val entryLink = entryLiveData.value ?: return
        entryLink.link?.let { link ->
            val url = link
            val title = activity.getString(R.string.web_title_galvedex)
            
                val intent = PartnerWebPageActivity.IntentHelper.createIntent(
                    activity,
                    title,
                    url

                )
                activity.startActivity(intent)
                // page_name is added before the extras are copied into the bundle, so it goes out
                // with the event.
                trackSpec.putExtra("page_name", pageName)
                val builder = createInstallBundle(activity)
                trackSpec.getExtras().forEach { (key, value) -> builder.bundle.putString(key, value) }
                logEvent("galvedex_enter", "click", builder)
        }
    }

    /**
     * Ignores modelClass and always builds a PartnerEntryViewModel, so the cast holds only when
     * that class is the one requested.
     */
    class ViewModelFactory(private val entryType: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PartnerEntryViewModel(entryType) as T
        }
    }
}
