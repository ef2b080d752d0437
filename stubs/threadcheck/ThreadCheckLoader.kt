package threadcheck

/** Stand-in for the Facebook SDK's thread check loader; no thread checks run here. */
object ThreadCheckLoader {
    @JvmStatic
    val state: Boolean
        get() = false
}
