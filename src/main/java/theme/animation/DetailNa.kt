/*
 * Declares a singleton BannerAd built with the fixed identifier st_detail_na.
 */
package theme.animation

import ad.manager.BannerAd

object DetailNa : BannerAd("st_detail_na")
