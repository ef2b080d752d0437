package com.bralerix.ui.store.singlecategory.model

/**
 * A theme in one category's two-column grid; [isLeft] tells which column it sits in.
 */
class SingleCategoryThemeThumb(
    val cover: String?,
    val method: String?,
    val packageName: String?,
    val downloadUrl: String?,
    val key: String?,
    val name: String?,
    val isLeft: Boolean,
)
