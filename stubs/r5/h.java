package r5;

import android.net.Uri;
import com.google.android.exoplayer2.source.rtsp.e;

/**
 * Stand-in for ExoPlayer's RTSP request under its short name (r5.h), which no registry here serves
 * at 2.19.1: the uri, the method ([b], numbered as rtsp.h names them), the headers ([c]) and the
 * body. Written from the app's callers.
 */
public final class h {
    public final Uri a;
    public final int b;
    public final e c;
    public final String d;

    public h(Uri uri, int method, e headers, String body) {
        this.a = uri;
        this.b = method;
        this.c = headers;
        this.d = body;
    }
}
