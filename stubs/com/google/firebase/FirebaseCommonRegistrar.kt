// Stand-in for Firebase's common registrar (com.google.firebase.FirebaseCommonRegistrar), which no
// registry here serves: only its short-named helper that the installer version reader calls.
package com.google.firebase

object FirebaseCommonRegistrar {
    /** [value] made safe for a version string: spaces and slashes become underscores. */
    @JvmStatic
    fun a(value: String): String = value.replace(' ', '_').replace('/', '_')
}
