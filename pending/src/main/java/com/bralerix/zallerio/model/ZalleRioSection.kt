package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioSection(
    val key: String?,
    val title: String?,
    val items: List<ZalleRioApiItem>?
) {

}

/**
 * A null section or null items gives an empty list; items whose conversion returns null are
 * dropped.
 */
fun ZalleRioSection?.toZalleRioResourceItemList(): List<ZalleRioResourceItem> {
    return this?.items?.mapNotNull(ZalleRioApiItem::toZalleRioResourceItem) ?: emptyList()
}

fun ZalleRioSection?.toZalleRioResourceList(): List<ZalleRioResouce> {
    return this?.items?.mapNotNull(ZalleRioApiItem::toZalleRioResource) ?: emptyList()
}

fun ZalleRioSection?.toDiyIconZalleRioItemList(): List<DiyIconZalleRioItem> {
    return this?.items?.mapNotNull(ZalleRioApiItem::toDiyIconZalleRioItem) ?: emptyList()
}
