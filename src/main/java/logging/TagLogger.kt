package logging

/** The tag the ad layer logs under. */
object TagLogger {
    private var tag = ""

    @JvmStatic
    fun setTag(tag: String) {
        this.tag = tag
    }

    @JvmStatic
    fun getTag(): String = tag
}
