/*
 * Callback for list item clicks by position, refresh requests and retry requests.
 */
package viewholder.list

interface ViewHolderCallback {

    fun onItemClick(position: Int)

    fun onRefresh()

    fun onRetry()
}
