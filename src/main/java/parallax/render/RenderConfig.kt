/*
 * Mutable render settings: two optional callbacks and a mode that starts at 1.
 */
package parallax.render

import app.callback.ActivityAction
import app.ui.callback.ViewActionCallback

class RenderConfig {
    var callback: ActivityAction? = null
    var effect: ViewActionCallback? = null

    var mode = 1
}
