/*
 * Fixes the inherited reward reset in onAdShowed so subclasses cannot override it.
 */
package ad.manager

open class ShowTrackingListener: RewardTrackingListener() {
    final override fun onAdShowed(oid: String) {
        super.onAdShowed(oid)
    }
}
