package com.bralerix.tortaren.model

/**
 * One cell of the old theme creator's background grid. [viewType] 2 is a group row ([group]),
 * 3 a gallery or camera entry and 1 a background ([background]).
 */
class BackgroundLayoutItem(val viewType: Int, item: Any) {
    val group: BackgroundGroup? = item as? BackgroundGroup
    val background: Background? = item as? Background
}
