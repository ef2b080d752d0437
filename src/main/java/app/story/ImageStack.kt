/*
 * Keeps stickers in stack order: the optional `first` entry is at the head, followed by the given
 * `layers`. It also records `lastImage`, the topmost sticker that is not a `HiddenLayer`.
 * `FULL_RECT` is the unit rect the builders pass for a full-frame background.
 */
package app.story

import android.graphics.RectF
import app.layer.HiddenLayer
import sticker.Sticker
import java.util.LinkedList

class ImageStack(first: Sticker? = null, layers: ArrayList<Sticker>? = null) {
    var first: Sticker? = first
    val layers = LinkedList<Sticker>()
    /**
     * The last image. HiddenLayer will not be chosen
     */
    var lastImage: Sticker? = null

    init {
        this.first?.let {
            this.layers.add(it)
        }
        // `lastImage` is computed only when a list is passed, so a stack built from `first` alone
        // keeps `lastImage` null.
        if (layers != null) {
            this.layers.addAll(layers)
            // The iterator starts past the last element and walks backward until it finds a
            // non-`HiddenLayer` sticker or runs out. For [`HiddenLayer` bg, A, `HiddenLayer` h],
            // it skips h and stops at A. For [`HiddenLayer` bg] it runs out and leaves null.
            val iterator = this.layers.listIterator(this.layers.size)
            var pre: Sticker?
            while (true) {
                pre = if (iterator.hasPrevious()) iterator.previous() else null
                if (pre == null) {
                    break
                }
                if (pre !is HiddenLayer) {
                    break
                }
            }
            lastImage = pre
        }
    }

    companion object {
        /**
         * Spans (0,0) to (1,1), and both stack builders pass it as the rect of the full-frame
         * background sticker.
         */
        @JvmField
        val FULL_RECT = RectF(0f, 0f, 1f, 1f)
    }
}
