/*
 * Flattens sections into one item list in section order, skipping null item lists, and builds a
 * SectionItem from a section, with a null key replaced by an empty string.
 */
package com.bralerix.data.model.pack

fun List<RalveTraSection>.toItems(): List<RalveTraItem> {
    val items = mutableListOf<RalveTraItem>()
    this.forEach { items.addAll(it.items ?: emptyList()) }
    return items
}

fun RalveTraSection.toSectionItem(): SectionItem {
    return SectionItem(key ?: "", title, layout, grid)
}
