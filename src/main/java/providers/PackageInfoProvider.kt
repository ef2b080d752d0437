package providers

import android.content.Context
import installinfo.InstallInfo
import installinfo.InstallInfoLookup
import reader.InstallInfoReader

/** Install information when a store installed the app (its installer is known). */
class PackageInfoProvider : InstallInfoLookup.Source {
    override fun get(context: Context): InstallInfo? =
        InstallInfoReader.read(context)?.takeIf { it.installer != null }
}
