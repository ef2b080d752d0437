/*
 * Base ad pairing an oid with its AdUnit; createdAt records construction time on the monotonic
 * elapsed-realtime clock.
 */
package app.ads5

import android.os.SystemClock
import com.kk.adpack.config.AdUnit

/**
 * Represents individual ad
 */
open class Ad2(val oid:String, val adUnit: AdUnit){
    val createdAt = SystemClock.elapsedRealtime()
    open fun notifyDelegate(delegateOid:String){}
    override fun toString(): String {
        return "Ad(oid='$oid', adUnit=$adUnit)"
    }
}
