/*
 * Wraps a single item so it can travel as a parcelable.
 */
package com.bralerix.data.model.pack

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RalveTraDetail(
    val item: RalveTraItem,
) : Parcelable
