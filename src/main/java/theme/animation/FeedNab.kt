/*
 * Declares a singleton BannerAd built with the fixed identifier st_feed_nab.
 */
package theme.animation

import ad.manager.BannerAd

object FeedNab : BannerAd("st_feed_nab")
