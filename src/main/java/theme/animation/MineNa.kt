/*
 * Declares a singleton BannerAd built with the fixed identifier mine_st_na.
 */
package theme.animation

import ad.manager.BannerAd

object MineNa : BannerAd("mine_st_na")
