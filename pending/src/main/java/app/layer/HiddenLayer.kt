package app.layer

import sticker.Sticker

/**
 * Always reports not ready and not visible; drawing and transforms still reach the wrapped layer.
 */
class HiddenLayer(layer: Sticker) : LayerWrapper(layer) {
    final override val isReady: Boolean
        get() = false
    final override val isVisible: Boolean
        get() = false
}
