package install

import android.content.Context
import android.content.pm.PackageManager
import keys.InstallTypes

/**
 * Which of the keyboards this theme plugs into is installed: the first of the [InstallTypes] keys
 * (in the order App lists them) whose package the package manager knows. The answer is kept until
 * [fetching] is cleared, which the app does each time it comes to the foreground.
 */
class InstallInfoLookup {
    /** True while the kept answer is current; false makes the next lookup ask the package manager. */
    @Volatile
    var fetching = false

    private var info = Info(1, null)

    /** [status] 1: none installed; 0: [installType] (an [InstallTypes] key) is installed. */
    class Info(val status: Int, val installType: String?)

    @Synchronized
    fun lookup(context: Context): Info {
        if (!fetching) {
            info = read(context.packageManager)
            fetching = true
        }
        return info
    }

    @Suppress("DEPRECATION")
    private fun read(manager: PackageManager): Info {
        for (type in TYPES) {
            if (type.isNullOrEmpty()) continue
            try {
                manager.getPackageInfo(type, 0)
                return Info(0, type)
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed: the next type is tried.
            }
        }
        return Info(1, null)
    }

    object Holder {
        @JvmStatic
        val instance = InstallInfoLookup()

        @JvmStatic
        fun lookup(context: Context): Info = instance.lookup(context)
    }

    private companion object {
        val TYPES = listOf(
            InstallTypes.keyTwo, InstallTypes.keyThree, InstallTypes.keyOne, InstallTypes.keyFour,
            InstallTypes.keyFive, InstallTypes.keySix, InstallTypes.keySeven, InstallTypes.keyEight,
            InstallTypes.keyNine, InstallTypes.keyTen, InstallTypes.keyEleven,
        )
    }
}
