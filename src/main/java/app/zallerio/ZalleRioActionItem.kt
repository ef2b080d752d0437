/*
 * List item holding an optional letter state; equals and hashCode use only that state, so equal
 * states, including both null, make equal items.
 */
package app.zallerio

import state.CoolFontLetterState as ZalleRioLetterState
import com.bralerix.data.model.Item

class ZalleRioActionItem : Item {
    var status: ZalleRioLetterState? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalleRioActionItem) return false
        val that = other as ZalleRioActionItem?
        return status == that!!.status
    }

    override fun hashCode(): Int {
        // Null hashes to 0.
        return status.hashCode()
    }

    override fun toString(): String {
        return "ZalleRioPreviewAction(status=$status)"
    }
}
