/*
 * Declares a singleton SceneTriggeredAd built with the identifier st_detail_enter_i.
 */
package theme.animation

import ad.manager.SceneTriggeredAd

object DetailEnterIn: SceneTriggeredAd("st_detail_enter_i")
