package com.bralerix.data.model.common

import androidx.annotation.Keep

/** A theme resource's files: previews (static, GIF and their small forms), the zip and push art. */
@Keep
data class ThemeContent(
    val img: String?,
    val imgGif: String?,
    val imgPreview: String?,
    val imgPreviewGif: String?,
    val androidRawZipUrl: String?,
    val noadZipSize: Long,
    val pushIcon: String?,
    val pushBanner: String?,
)
