package com.google.firebase.sessions

import components.ComponentContainer

/**
 * Stand-in for Firebase Sessions' registrar (Firebase is not served here). Its component
 * factories make no session component: sessions are not reported here.
 */
object FirebaseSessionsRegistrar {
    @JvmStatic fun a(container: ComponentContainer): Any? = null
    @JvmStatic fun b(container: ComponentContainer): Any? = null
    @JvmStatic fun f(container: ComponentContainer): Any? = null
}
