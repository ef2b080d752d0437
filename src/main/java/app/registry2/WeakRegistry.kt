/*
 * Keeps a private companion set whose entries drop once their keys are garbage collected, plus a
 * zero constant.
 */
package app.registry2

import java.util.Collections
import java.util.WeakHashMap

class WeakRegistry {
    companion object {
        private val weakSet =
            Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

        const val defaultValue = 0
    }
}
