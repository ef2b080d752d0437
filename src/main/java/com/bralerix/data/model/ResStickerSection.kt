/*
 * Parcelable sticker section whose title, key and item list may each be null.
 */
package com.bralerix.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResStickerSection(
    val title: String?,
    val key: String?,
    val items: List<ResStickerItem>?
) : Parcelable
