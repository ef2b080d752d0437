// Stand-in for com.applovin.impl.sdk.c.b, a class of the AppLovin SDK that no served package holds: one
// of its settings, a name with the value it takes when the server sends none.
package com.applovin.impl.sdk.c

class b<T>(@JvmField val name: String, @JvmField val defaultValue: T) {
    companion object {
        @JvmStatic
        fun d(name: String, defaultValue: Long): b<Long> = b(name, defaultValue)
    }
}
