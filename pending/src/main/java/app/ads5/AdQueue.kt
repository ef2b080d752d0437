package app.ads5

import app.util2.v_2
import peltelix.ActionLambda
import java.util.LinkedList

class AdQueue {
    /**
     * Holds ads in insertion order until shuffle reorders them through v_2.p.
     */
    val ads = LinkedList<Ad2>()
    fun shuffle() {
        v_2.p(ads, ActionLambda(5))
    }
}
