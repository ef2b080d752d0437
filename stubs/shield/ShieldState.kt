package shield

/** Stand-in for the Facebook SDK's crash shield switch. */
object ShieldState {
    @JvmField
    var enabled = false
}
