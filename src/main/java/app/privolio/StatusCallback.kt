/*
 * Reacts to a boolean: type 0 shows or hides the error page, and any other type refreshes the
 * adapter's added status, only when the value is true.
 */
package app.privolio

class StatusCallback(private val fragment: ZalleRioListFragment, private val type: Int) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        when(type) {
            0 -> fragment.binding!!.statusPage.setErrorVisible(p1)
            else -> if (p1) fragment.adapter?.updateAddedStatus()
        }
    }
}
