package mlmodel

import n2.Tensor

/** An on-device model: its weight tensors by name, as read from a weight file. */
class Model(val weights: Map<String, Tensor>) {
    companion object {
        /**
         * Tensor names of a weight file that the model knows under another name. Names not listed
         * keep their own; none is renamed for the models this app reads.
         */
        @JvmField
        val weightKeyMapping: Map<String, String?> = emptyMap()
    }
}
