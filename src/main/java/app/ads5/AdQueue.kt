/*
 * Holds ads in a linked list; shuffle removes each ad ActionLambda(5) returns true for.
 */
package app.ads5

import peltelix.ActionLambda
import java.util.LinkedList

class AdQueue {
    val ads = LinkedList<Ad2>()
    fun shuffle() {
        ads.removeAll { ActionLambda(5)(it) == true }
    }
}
