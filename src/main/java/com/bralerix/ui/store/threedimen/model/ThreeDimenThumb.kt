package com.bralerix.ui.store.threedimen.model

/**
 * A theme in a two-column store grid; [isLeft] tells which column it sits in.
 */
class ThreeDimenThumb(
    val cover: String?,
    val method: String?,
    val packageName: String?,
    val downloadUrl: String?,
    val key: String?,
    val name: String?,
    val isLeft: Boolean,
)
