package wallpaper

import com.bralerix.ui.list.StickerResViewItem

/**
 * The recommend page's sticker filter ([kind] 7): true for a sticker pack the user has already
 * added, so the strip only offers new ones.
 */
class ConfiguredAction(private val kind: Int) : (StickerResViewItem) -> Boolean {
    override fun invoke(item: StickerResViewItem): Boolean = item.isAdded
}
