package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.v_2;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: the listener of an audio renderer's events, and their dispatcher. */
public interface g {
    void onAudioInputFormatChanged(v_2 format, h evaluation);

    /** The renderer was disabled; its decoder counters are final. */
    default void onAudioDisabled(com.applovin.exoplayer2.c.e counters) {
    }

    /** Tells its listener of each event. */
    final class a_2 {
        public final g listener;

        public a_2(g listener) {
            this.listener = listener;
        }

        /** Tells the listener that the input format changed. */
        public static void g(a_2 dispatcher, v_2 format, h evaluation) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
            }
        }

        /** Tells the listener that the renderer was disabled. */
        public static void c(a_2 dispatcher, com.applovin.exoplayer2.c.e counters) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onAudioDisabled(counters);
            }
        }
    }
}
