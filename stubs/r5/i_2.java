package r5;

import com.google.android.exoplayer2.source.rtsp.e;

/**
 * Stand-in for ExoPlayer's RTSP response under its short name (r5.i_2), which no registry here
 * serves at 2.19.1: the status ([a]), the headers ([b]) and the body ([c]). Written from its caller.
 */
public final class i_2 {
    public final int a;
    public final e b;
    public final String c;

    public i_2(int status, e headers, String body) {
        this.a = status;
        this.b = headers;
        this.c = body;
    }
}
