package com.bralerix.zallerio.model

import com.kika.kikaguide.moduleBussiness.Lock

/**
 * Null or non-VIP resources get Lock.DEFAULT, and VIP ones get Lock(1).
 */
fun ZalleRioResouce?.lock(): Lock {
    return if (this?.isVip == true) Lock(1) else Lock.DEFAULT
}
