/*
 * Models a server section of pack items and converts it into three list shapes, each through an
 * extension on a nullable receiver.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep
import com.bralerix.data.model.pack.ZalleRioPackItem
import com.bralerix.data.model.pack.toZalleRioResource

@Keep
data class ZalleRioSection(
    val key: String?,
    val title: String?,
    val items: List<ZalleRioPackItem>?
) {

}

/**
 * A null section or null items yield an empty list, and mapNotNull drops any item whose conversion
 * returns null.
 */
fun ZalleRioSection?.toZalleRioResourceItemList(): List<ZalleRioResourceItem> {
    return this?.items?.mapNotNull(ZalleRioPackItem::toZalleRioResourceItem) ?: emptyList()
}

fun ZalleRioSection?.toZalleRioResourceList(): List<ZalleRioResouce> {
    return this?.items?.mapNotNull(ZalleRioPackItem::toZalleRioResource) ?: emptyList()
}

fun ZalleRioSection?.toDiyIconZalleRioItemList(): List<DiyIconZalleRioItem> {
    return this?.items?.mapNotNull(ZalleRioPackItem::toDiyIconZalleRioItem) ?: emptyList()
}
