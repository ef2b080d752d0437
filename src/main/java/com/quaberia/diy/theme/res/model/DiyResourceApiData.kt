package com.quaberia.diy.theme.res.model

import androidx.annotation.Keep

/** One page of DIY resources; [offset] is where the next page starts. */
@Keep
data class DiyResourceApiData(
    val offset: Int,
    val sections: List<DiyResourceSection>?,
) {
    companion object {
        @JvmField
        val EMPTY = DiyResourceApiData(0, null)
    }
}
