package app.retry

import app.ui.BaseStickerFragment
import java.lang.ref.WeakReference

/**
 * Watches a sticker page's load status (ActionDispatcher kind 5): status 2, a failed load, makes the
 * page retry. The page is held weakly, so a closed page is not kept alive.
 */
class RetryStateObserver(page: BaseStickerFragment?) {
    val listener: WeakReference<BaseStickerFragment>? = page?.let { WeakReference(it) }
}
