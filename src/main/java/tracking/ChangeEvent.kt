package tracking

/** Tells observers that the resource under [key] changed. */
class ChangeEvent(@JvmField val key: String)
