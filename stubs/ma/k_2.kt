// Stand-in for an obfuscated class of the ad SDK's Open Measurement code (ma.k_2, an ad session),
// which no served package holds: whether the session was started (f) and finished (g_3).
package ma

class k_2 {
    @JvmField
    var f = false

    @JvmField
    var g_3 = false
}
