// Stand-in for renamed classes of the Facebook SDK's automatic advanced matching (metadata.*, which no
// served package holds): the observer of a screen's text fields remembers the texts it has read, and
// each matched value is put into the user data under its rule's name.
package metadata

class MetadataObserver {
    @JvmField
    val processedTexts: MutableSet<String> = HashSet()

    companion object {
        @JvmStatic
        fun putUserData(name: String, value: String, userData: MutableMap<String, String>) {
            userData[name] = value
        }
    }
}
