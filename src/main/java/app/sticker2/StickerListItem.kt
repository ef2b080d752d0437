/*
 * Common list item type for rows shown in the sticker grid.
 */
package app.sticker2

import com.bralerix.data.model.Item

interface StickerListItem : Item
