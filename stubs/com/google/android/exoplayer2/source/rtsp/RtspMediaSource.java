package com.google.android.exoplayer2.source.rtsp;

import java.io.IOException;

/**
 * Stand-in for the errors of ExoPlayer's RTSP module (RtspMediaSource's playback exceptions under
 * their short names), which no registry here serves at the ExoPlayer version the app uses (2.19.1;
 * the registry serves the module at 2.14.2 only). Written from the app's callers.
 */
public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    /** A failure of the RTSP session. */
    public static class b extends IOException {
        public b(String message) {
            super(message);
        }

        public b(Throwable cause) {
            super(cause);
        }
    }

    /** The server refused the UDP transport. */
    public static final class c_2 extends b {
        public c_2(String message) {
            super(message);
        }
    }
}
