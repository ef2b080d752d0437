package providers

import android.content.Context
import installinfo.InstallInfo
import installinfo.InstallInfoLookup
import reader.InstallInfoReader

/** Install information when the app came with the system. */
class SystemInfoProvider : InstallInfoLookup.Source {
    override fun get(context: Context): InstallInfo? =
        InstallInfoReader.read(context)?.takeIf { it.preinstalled }
}
