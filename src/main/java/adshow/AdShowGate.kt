package adshow

/** While blocked, ad slots show nothing. */
object AdShowGate {
    @Volatile
    @JvmStatic
    var blocked = false
}
