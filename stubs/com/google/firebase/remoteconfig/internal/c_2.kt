package com.google.firebase.remoteconfig.internal

/**
 * Stand-in for Firebase Remote Config's fetch handler (Firebase is not served here): only its fetch
 * response type, which a fetch task completes with.
 */
class c_2 {
    class a_2
}
