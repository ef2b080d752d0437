package providers

import android.content.Context
import installinfo.InstallInfo
import installinfo.InstallInfoLookup
import installinfo.InstallInfoState

/** The install information read at start, the last resort of the lookup. */
class ReferrerInfoProvider : InstallInfoLookup.Source {
    override fun get(context: Context): InstallInfo? = InstallInfoState.Holder.instance.info
}
