/*
 * Describes a section by key, nullable title, layout number and grid count, which defaults to
 * three.
 */
package com.bralerix.data.model.pack

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SectionItem(
    val key: String = "",
    val title: String? = "",
    val layout: Int = 0,
    val grid: Int = 3
) : Parcelable
