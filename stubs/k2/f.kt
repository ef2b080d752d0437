/*
 * Stand-in for k2.f, the Facebook SDK's in-app purchase billing wrapper under its short name, which
 * no served package holds. Written from its caller: r holds the SKU ids of the purchase history,
 * and a(skuIds, callback) looks up their details and runs the callback once answered. Play
 * Billing answers unpaid here and holds no SKU details, so the look-up finds none.
 */
package k2

class f<T> {
    @JvmField
    val r: MutableSet<T> = LinkedHashSet()

    fun a(skuIds: List<T>, callback: Runnable) {
        // Nothing to look up: the answer (no details) is at hand.
        callback.run()
    }
}
