package platforminfo

/** Stand-in for Firebase's version component: reads a library version from the app's context. */
object VersionComponent {
    fun interface VersionExtractor {
        fun getMinSdkVersionString(context: android.content.Context): String
    }
}
