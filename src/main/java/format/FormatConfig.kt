package format

object FormatConfig {
    /** The ad format codes of the ad sources, grouped by how they show. */
    object SupportedFormats {
        /** Interstitial, app open, rewarded and rewarded interstitial ads take the whole screen. */
        val FULL_SCREEN: Set<Int> = setOf(0, 3, 4, 6)
    }
}
