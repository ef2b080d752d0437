package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.v_2;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: the listener of a video renderer's events, and their dispatcher. */
public interface n_2 {
    void onVideoInputFormatChanged(v_2 format, h evaluation);

    /** Tells its listener of each event. */
    final class a_2 {
        public final n_2 listener;

        public a_2(n_2 listener) {
            this.listener = listener;
        }

        /** Tells the listener that the input format changed. */
        public static void d(a_2 dispatcher, v_2 format, h evaluation) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onVideoInputFormatChanged(format, evaluation);
            }
        }
    }
}
