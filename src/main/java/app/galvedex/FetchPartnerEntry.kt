package app.galvedex

import app.debug.BuildConfig
import android.util.Log
import app.data.remote.PartnerRemoteDataSource
import app.theme.list.PartnerCache

class FetchPartnerEntry(
    private val viewModel: PartnerEntryViewModel
) {
    /**
     * The enable check must run first: for type 3 it loads galveDexConfig, which this fetch passes
     * on. A null result keeps the previous entry.
     */
    suspend fun fetchEntry() {
        if (!viewModel.isPartnerEntryEnable()) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "host = ${viewModel.entryType}, isPartnerEntryEnable : false")
            }
            return
        }
        
        val entry = PartnerRemoteDataSource.getGalveDexEntry(
            viewModel.entryType, 
            viewModel.galveDexConfig
        ) ?: return
        
        PartnerCache.entryIcon = entry.creative?.src
        viewModel.entryLiveData.value = entry
    }

    companion object {
        private const val TAG = "PartnerEntryViewModel"
    }
}
