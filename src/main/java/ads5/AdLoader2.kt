/*
 * Contract for an ad loader: an oid, an ad unit, and a start call that takes an Activity.
 */
package ads5

import android.app.Activity
import com.kk.adpack.config.AdUnit

interface AdLoader2 {
    fun startLoad(activity: Activity)
    val oid: String
    val adUnit: AdUnit
}
