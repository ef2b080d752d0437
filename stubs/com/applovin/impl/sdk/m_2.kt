// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.sdk.m_2, an ad service not
// rebuilt here): the SDK's event step, handed an event name; the events are kept in order, and
// none is sent.
package com.applovin.impl.sdk

class m_2 {
    @JvmField
    val events: MutableList<String> = ArrayList()

    companion object {
        @JvmStatic
        fun a(sdk: m_2, eventName: String) {
            synchronized(sdk.events) { sdk.events.add(eventName) }
        }
    }
}
