/*
 * Builds one InstallInfo from the package manager: the installer package name, the first install
 * time, and whether the application info carries the system flag.
 */
package reader

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import installinfo.InstallInfo

/**
 * Reads this app's install information from the package manager.
 */
object InstallInfoReader {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun read(context: Context): InstallInfo? {
        val manager = context.packageManager
        return try {
            val info = manager.getPackageInfo(context.packageName, 0)
            val system = (context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            // The installer name may be null, which PackageInfoProvider checks.
            InstallInfo(manager.getInstallerPackageName(context.packageName), info.firstInstallTime, system)
        } catch (e: PackageManager.NameNotFoundException) {
            // A failed package lookup or a rejected name yields null instead of an exception.
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
