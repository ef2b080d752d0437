package com.bralerix.zallerio.model

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.Item

/**
 * Item wrapper around a resource, whose lock and tags start null and are assigned later.
 */
data class ZalleRioResourceItem(
    val resource: ZalleRioResouce,
    var lock: Lock? = null,
    var iconTagList: ArrayList<String>? = null
) : Item {

}
