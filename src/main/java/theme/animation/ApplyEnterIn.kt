/*
 * Declares a singleton SceneTriggeredAd built with the identifier st_apply_enter_i.
 */
package theme.animation

import ad.manager.SceneTriggeredAd

object ApplyEnterIn : SceneTriggeredAd("st_apply_enter_i")
