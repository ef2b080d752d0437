/*
 * Declares a singleton BannerAd built with the fixed identifier st_unlock_na.
 */
package theme.animation

import ad.manager.BannerAd

object UnlockNa : BannerAd("st_unlock_na")
