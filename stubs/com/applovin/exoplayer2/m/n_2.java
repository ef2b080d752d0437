package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.v_2;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: the listener of a video renderer's events, and their dispatcher. */
public interface n_2 {
    void onVideoInputFormatChanged(v_2 format, h evaluation);

    default void onVideoSizeChanged(o_2 size) {
    }

    default void onVideoDecoderReleased(String decoderName) {
    }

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

        /** Tells the listener that the video size changed. */
        public static void a(a_2 dispatcher, o_2 size) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onVideoSizeChanged(size);
            }
        }

        /** Tells the listener that the video decoder was released. */
        public static void f(a_2 dispatcher, String decoderName) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onVideoDecoderReleased(decoderName);
            }
        }
    }
}
