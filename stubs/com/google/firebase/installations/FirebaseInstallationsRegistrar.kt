package com.google.firebase.installations

import components.ComponentContainer

/**
 * Stand-in for Firebase Installations' registrar (Firebase is not served here). Its component
 * factory makes no installation component: no installation id is fetched here.
 */
object FirebaseInstallationsRegistrar {
    @JvmStatic fun a(container: ComponentContainer): Any? = null
}
