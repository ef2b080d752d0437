package ad.theme

import ad.manager.BannerAd

/**
 * The native ad of the local themes page ("mine" placement of keyboard themes), shown in its ad
 * container.
 */
object MineThemeNativeAd : BannerAd("mine_kb_na")
