package com.google.android.exoplayer2.source.rtsp;

/**
 * Stand-in for an obfuscated class of ExoPlayer's RTSP module (com.google.android.exoplayer2.source.rtsp.f,
 * the RTSP media period), which no served package holds at the ExoPlayer version the app uses (2.19.1;
 * the registry serves the module at 2.14.2 only). The app plays no RTSP stream, so the step it posts
 * to finish preparing has nothing to finish.
 */
public class f {
    /** The posted step that finishes preparing once every track's format is known. */
    public static void a(f period) {
    }
}
