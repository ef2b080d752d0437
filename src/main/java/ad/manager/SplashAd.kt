package ad.manager

/**
 * Splash Ads.
 *
 */
class SplashAd(data: String): FullScreenAd(data) {
    /**
     * A single shared instance for the "splash" slot.
     */
    companion object {
        /**
         * The splash fullscreen ad.
         */
        @JvmField val instance = SplashAd("splash")
    }
}
