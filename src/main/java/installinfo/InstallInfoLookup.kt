package installinfo

import android.content.Context

/**
 * Finds how this app was installed by asking its sources in order (package, system, referrer).
 */
object InstallInfoLookup {

    /** One source of install information; null when it knows nothing. */
    fun interface Source {
        fun get(context: Context): InstallInfo?
    }

    class InstallInfoProvider {
        val providers: MutableList<Source> = ArrayList()

        /** The first answer of the sources, in their order. */
        fun getInstallInfo(context: Context): InstallInfo? {
            for (provider in providers) {
                provider.get(context)?.let { return it }
            }
            return null
        }

        companion object {
            @JvmStatic
            val instance = InstallInfoProvider()
        }
    }
}
