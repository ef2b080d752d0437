/*
 * Suspends while StickerManager's loadAll runs with the application-wide context taken from
 * ContextHolder.
 */
package app.sticker2

import app.ContextHolder
import com.bralerix.manager.StickerManager

suspend fun addedStickers() =
    StickerManager.getInstance().loadAll(ContextHolder.instance.context)
