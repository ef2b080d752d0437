package com.bralerix.zallerio.model

import androidx.annotation.Keep

/** A page of cool fonts from the server: its sections in order and the offset of the next page (-1 at the end). */
@Keep
data class ZalleRioData(val sections: List<ZalleRioSection>?, val offset: Int?)

/**
 * A null data, null sections or empty sections yield an empty list; otherwise the sections'
 * results are concatenated in section order.
 */
fun toZalleRioResourceItemList(data: ZalleRioData?): List<ZalleRioResourceItem> {
    val list = data?.sections
    return if (list.isNullOrEmpty()) emptyList() else list
        .flatMap { it.toZalleRioResourceItemList() }
}

fun toZalleRioResourceList(data: ZalleRioData?): List<ZalleRioResouce> {
    val list = data?.sections
    return if (list.isNullOrEmpty()) emptyList() else list
        .flatMap { it.toZalleRioResourceList() }
}

fun toDiyIconZalleRioItemList(data: ZalleRioData?): List<DiyIconZalleRioItem> {
    val list = data?.sections
    return if (list.isNullOrEmpty()) emptyList() else list
        .flatMap { it.toDiyIconZalleRioItemList() }
}
