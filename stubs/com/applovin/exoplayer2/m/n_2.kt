// Stand-in for the AppLovin SDK's bundled copy of a video renderer's event listener
// (com.applovin.exoplayer2.m.n_2) and its event dispatcher (n_2.a_2), which no served package
// holds: the dispatcher tells its listener, when it has one, of each event.
package com.applovin.exoplayer2.m

interface n_2 {
    fun onVideoSizeChanged(size: o_2)

    fun onVideoDecoderReleased(decoderName: String)

    class a_2(@JvmField val b: n_2?) {
        companion object {
            @JvmStatic
            fun a(dispatcher: a_2, size: o_2) {
                dispatcher.b?.onVideoSizeChanged(size)
            }

            @JvmStatic
            fun f(dispatcher: a_2, decoderName: String) {
                dispatcher.b?.onVideoDecoderReleased(decoderName)
            }
        }
    }
}
