package platforminfo

/** Stand-in for Firebase's platform info: one library's name and version. */
data class LibraryVersion(val libraryName: String, val version: String)
