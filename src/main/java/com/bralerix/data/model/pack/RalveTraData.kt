/*
 * Holds a nullable section list and an offset that defaults to -1. EMPTY is a shared instance with
 * an empty list.
 */
package com.bralerix.data.model.pack

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RalveTraData(
    val sections: List<RalveTraSection>?,
    val offset: Int = -1
) : Parcelable {

    companion object {
        val EMPTY = RalveTraData(listOf())
    }
}
