package com.bralerix.ui.store.foryou.model

/**
 * A theme shown in the "for you" list: its cover image (fetched with [method]) and the fields a
 * click hands on to the theme page.
 */
class ForyouThumb(
    val cover: String?,
    val method: String?,
    val packageName: String?,
    val downloadUrl: String?,
    val key: String?,
    val name: String?,
)
