// Stand-in for the AppLovin SDK's bundled copy of a media source event listener
// (com.applovin.exoplayer2.h.q_2) and its event dispatcher (q_2.a_2), which no served package holds:
// the dispatcher tells the listener of each event (a format change, a completed load).
package com.applovin.exoplayer2.h

interface q_2 {
    fun onDownstreamFormatChanged(data: m_2)

    fun onLoadCompleted(info: j_2, data: m_2)

    class a_2 {
        companion object {
            /** Tells [listener] that the downstream format changed, with [data]. */
            @JvmStatic
            fun d(dispatcher: a_2, listener: q_2, data: m_2) {
                listener.onDownstreamFormatChanged(data)
            }

            /** Tells [listener] that a load described by [info] completed, with [data]. */
            @JvmStatic
            fun c(dispatcher: a_2, listener: q_2, info: j_2, data: m_2) {
                listener.onLoadCompleted(info, data)
            }
        }
    }
}
