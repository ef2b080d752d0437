// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.mediation.d.b, which no served
// package holds): a mediation task that collects each adapter's result. The ad service is not rebuilt,
// so the task keeps the results it is handed, by adapter.
package com.applovin.impl.mediation.d

import com.applovin.impl.mediation.b.g
import com.applovin.impl.mediation.b.h

class b {
    @JvmField
    val results: MutableMap<h, g.a_2> = LinkedHashMap()

    companion object {
        /** Keeps [result], the one [adapter] handed back to [task]. */
        @JvmStatic
        fun a(task: b, adapter: h, result: g.a_2) {
            synchronized(task.results) { task.results[adapter] = result }
        }
    }
}
