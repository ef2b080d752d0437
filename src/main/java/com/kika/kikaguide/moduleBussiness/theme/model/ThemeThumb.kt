package com.kika.kikaguide.moduleBussiness.theme.model

/**
 * A theme in a category page's grid: cover, the category it was listed under, the fields a click
 * hands on, and which column ([isLeft]) it sits in.
 */
class ThemeThumb(
    val cover: String?,
    val method: String?,
    val categoryName: String?,
    val categoryKey: String?,
    val downloadUrl: String?,
    val key: String?,
    val name: String?,
    val packageName: String?,
    val isLeft: Boolean,
    val isAd: Boolean,
)
