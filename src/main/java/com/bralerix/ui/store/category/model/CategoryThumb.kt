package com.bralerix.ui.store.category.model

/**
 * One tile of the theme category list: the category's key, name and cover, and its place in the
 * two-column card. [positionType] picks the rounded corners: 1 top, 8 bottom, 9 both in the left
 * column ([isLeft]); 3, 16 and 19 the same in the right column; any other value is an inner tile.
 */
class CategoryThumb(
    @JvmField val key: String?,
    @JvmField val name: String?,
    @JvmField val cover: String?,
    @JvmField val positionType: Int,
    @JvmField val isLeft: Boolean,
)
