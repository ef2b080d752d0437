package androidx.core.content.res

import app.sticker2.StickerListFragment

/**
 * A posted step under an AndroidX name that no served package holds, written from its caller: the
 * sticker list (kind 3, the only kind posted) refreshes its page at [index] once the list has been
 * laid out.
 */
class PendingIndexAction(private val index: Int, private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        (target as StickerListFragment).viewModel.refresh(index)
    }
}
