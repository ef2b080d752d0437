/*
 * Declares a singleton FullScreenAd built with the fixed identifier st_unlock_rw.
 */
package theme.animation

import ad.manager.FullScreenAd

object UnlockRw : FullScreenAd("st_unlock_rw")
