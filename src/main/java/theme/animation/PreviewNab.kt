/*
 * Declares a singleton BannerAd built with the fixed identifier st_preview_nab.
 */
package theme.animation

import ad.manager.BannerAd

object PreviewNab : BannerAd("st_preview_nab")
