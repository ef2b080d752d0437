/*
 * Declares a singleton SceneTriggeredAd built with the identifier st_detail_exit_i.
 */
package theme.animation

import ad.manager.SceneTriggeredAd

object DetailExitIn: SceneTriggeredAd("st_detail_exit_i")
