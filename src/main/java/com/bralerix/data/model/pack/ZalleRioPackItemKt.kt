/*
 * Builds a ZalleRioResouce from a pack item, and returns null when the item, title, key or content
 * is missing or when neither case array converts.
 */
@file:JvmName("ZalleRioPackItemKt")

package com.bralerix.data.model.pack

import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.toKbOrder

fun ZalleRioPackItem?.toZalleRioResource(): ZalleRioResouce? {
    if (this == null) {
        return null
    }
    if (title.isNullOrBlank()) {
        return null
    }
    if (key.isNullOrBlank() || zallerioContent == null) {
        return null
    }
    val lowerArray = toKbOrder(zallerioContent.lowerCase)
    val haveLower = lowerArray != null
    val upperArray = toKbOrder(zallerioContent.upperCase)
    val haveUpper = upperArray != null
    if (!haveLower && !haveUpper) return null
    val coolfonResource = ZalleRioResouce(key, title, haveLower, haveUpper)
    // A missing case borrows the other one; for example, an item with only lowercase fills both
    // arrays with lowerArray. vip is true unless the lock type is 0.
    coolfonResource.lowCaseArray = if (haveLower) lowerArray else upperArray
    coolfonResource.upperCaseArray = if (haveUpper) upperArray else lowerArray
    coolfonResource.vip = this.lock?.type != 0
    return coolfonResource
}
