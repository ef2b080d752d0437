package app.diy.unlock

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

/**
 * Replaces the adapter's items with a freshly loaded unlock list.
 */
class UnlockListCallback(private val owner: DiyUnlockDialog) : Function1<List<DiyUnlockItem>, Unit> {

    override fun invoke(data: List<DiyUnlockItem>) {
        owner.adapter?.run {
            val itemList = items
            itemList.clear()
            itemList.addAll(data)
            // The old rows are gone and the new ones take their places, so the whole list is
            // announced as changed.
            notifyDataSetChanged()
        }
        // Runs even when there is no adapter.
        owner.updateProgressView()
    }
}

/**
 * Moves the loading marker onto every item of the given type.
 */
class UnlockLoadingCallback(private val owner: DiyUnlockDialog) : Function1<Int, Unit> {

    override fun invoke(type: Int) {
        owner.adapter?.run {
            val finishedPositions = ArrayList<Int>()
            val loadingPositions = ArrayList<Int>()
            // Only the item of the requested type keeps the loading state
            items.forEachIndexed { index, item ->
                if (item.hasLoading) {
                    finishedPositions.add(index)
                    item.hasLoading = false
                }
                // A matching item that was already loading sits in both lists and is redrawn
                // twice, but ends up loading.
                if (item.type == type) {
                    loadingPositions.add(index)
                    item.hasLoading = true
                }
            }
            for (position in finishedPositions) {
                if (position >= 0) {
                    notifyItemChanged(position)
                }
            }
            for (position in loadingPositions) {
                if (position >= 0) {
                    notifyItemChanged(position)
                }
            }
        }
    }
}
