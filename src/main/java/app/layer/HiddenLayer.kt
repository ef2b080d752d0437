package app.layer

import sticker.Sticker

/**
 * Always reports that it cannot scale and is not of fixed size; drawing and transforms still reach the wrapped layer.
 */
class HiddenLayer(layer: Sticker) : LayerWrapper(layer) {
    final override fun canScale(): Boolean = false

    final override fun isFixedSize(): Boolean = false
}
