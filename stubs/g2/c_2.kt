// Stand-in for an obfuscated class of the Facebook SDK (g2.c_2, which no served package holds): the
// cloud bridge settings request, of which only its log tag is read.
package g2

object c_2 {
    @JvmField
    val b: String = "CloudBridgeSettings"
}
