package com.bralerix.zallerio.model

import com.bralerix.data.model.pack.ZalleRioPackItem
import com.bralerix.data.model.pack.toZalleRioResource

/** The font of a server item as a list row with its lock and tags; null when it has no usable font. */
fun ZalleRioPackItem.toZalleRioResourceItem(): ZalleRioResourceItem? =
    toZalleRioResource()?.let { ZalleRioResourceItem(it, lock, iconTag) }

/** The font of a server item as a DIY icon row; null when it has no usable font. */
fun ZalleRioPackItem.toDiyIconZalleRioItem(): DiyIconZalleRioItem? =
    toZalleRioResource()?.let { DiyIconZalleRioItem(it) }
