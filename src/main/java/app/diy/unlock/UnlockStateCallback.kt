/*
 * Function objects acting on a DiyUnlockDialog's adapter: one resets loading through the dialog,
 * and the other records an unlock result for one item type, clears other pending loading, redraws
 * the affected rows and refreshes the progress view.
 */
package app.diy.unlock

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

class UnlockStateCallback(private val owner: DiyUnlockDialog) : Function1<Boolean, Unit> {

    override fun invoke(stateChanged: Boolean) {
        owner.resetLoadingState()
    }
}

class UnlockResultCallback(private val owner: DiyUnlockDialog) : Function1<Pair<Int, Boolean>, Unit> {

    override fun invoke(pair: Pair<Int, Boolean>) {
        owner.adapter?.run {
            val type = pair.first
            val unlocked = pair.second
            val finishedPositions = ArrayList<Int>()
            val unlockedPositions = ArrayList<Int>()
            items.forEachIndexed { index, item: DiyUnlockItem ->
                if (item.type == type) {
                    unlockedPositions.add(index)
                    item.hasUnlocked = unlocked
                    // The flag is cleared before the check below, so a matching item stays out of
                    // finishedPositions and is notified only once.
                    item.hasLoading = false
                }
                if (item.hasLoading) {
                    finishedPositions.add(index)
                    item.hasLoading = false
                }
            }
            for (position in finishedPositions) {
                if (position >= 0) {
                    notifyItemChanged(position)
                }
            }
            for (position in unlockedPositions) {
                if (position >= 0) {
                    notifyItemChanged(position)
                }
            }
        }
        // This sits outside run, so it still executes when the adapter is null.
        owner.updateProgressView()
    }
}
