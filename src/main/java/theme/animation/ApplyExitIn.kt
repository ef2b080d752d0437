/*
 * Declares a singleton SceneTriggeredAd built with the identifier st_apply_exit_i.
 */
package theme.animation

import ad.manager.SceneTriggeredAd

object ApplyExitIn : SceneTriggeredAd("st_apply_exit_i")
