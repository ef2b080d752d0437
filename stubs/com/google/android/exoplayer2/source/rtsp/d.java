package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseArray;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import r5.j_2;
import r5.k_2;
import r5.m_2;

/**
 * Stand-in for the RTSP module's client (com.google.android.exoplayer2.source.rtsp.d), which no
 * registry here serves at ExoPlayer 2.19.1. Written from the app's callers, which handle the
 * server's replies: it holds the session's state ([n]: -1 uninitialized, 0 init, 1 ready, 2
 * playing), sends requests through [g] and reports to its two listeners.
 */
public final class d {

    /** Hears the session's tracks and its failures before playback starts. */
    public interface SessionInfoListener {
        void h(j_2 timing, ImmutableList<String> tracks);

        void e(String message, Throwable cause);
    }

    /** Hears playback starting and failing. */
    public interface PlaybackEventListener {
        void c(long startPositionUs, ImmutableList<k_2> trackTimingList);

        void onSetupCompleted();

        void onPlaybackError(RtspMediaSource.b error);
    }

    public final SessionInfoListener a;
    public final PlaybackEventListener b;
    public final String c;
    public final SparseArray<r5.h> f = new SparseArray<>();
    public final Sender g = new Sender(this);
    public Uri h_3;
    public final g i;
    public h.UserInfo j;
    public String k;
    public KeepAlive l;
    public h.AuthInfo m;
    public int n = -1;
    public boolean o;
    public boolean p;
    public long r = C.TIME_UNSET;

    public d(SessionInfoListener sessionInfoListener, PlaybackEventListener playbackEventListener,
        String userAgent, Uri uri) {
        this.a = sessionInfoListener;
        this.b = playbackEventListener;
        this.c = userAgent;
        this.h_3 = h.f(uri);
        this.j = h.d(uri);
        this.i = new g(new b(this));
    }

    /** A keep-alive for the session, not yet posted. */
    public KeepAlive a_2() {
        return new KeepAlive(this);
    }

    /** Sets up the next track; the stand-in keeps no track waiting, so setup is complete. */
    public void c() {
        b.onSetupCompleted();
    }

    /** Reports a failure: to playback once the tracks are known, else to the session. */
    public static void b(d client, RtspMediaSource.b error) {
        if (client.o) {
            client.b.onPlaybackError(error);
        } else {
            client.a.e(Strings.nullToEmpty(error.getMessage()), error);
        }
    }

    /** The session's tracks: one a media section. */
    public static ImmutableList<String> a(m_2.Description description, Uri uri) {
        return ImmutableList.copyOf(description.media);
    }

    /** Hears the server's messages for [this$0]. */
    public static final class b {
        public final d this$0;

        public b(d client) {
            this.this$0 = client;
        }

        /** A PAUSE was answered: playing becomes ready. */
        public void a() {
            Assertions.checkState(this$0.n == 2);
            this$0.n = 1;
        }
    }

    /** Builds and sends requests; [a] is the next CSeq. */
    public static final class Sender {
        public final d this$0;
        public int a;
        private r5.h lastRequest;

        public Sender(d client) {
            this.this$0 = client;
        }

        /** A request with the next CSeq. Basic credentials go along once the server asked; Digest is not computed here. */
        public r5.h a(int method, String sessionId, Map<String, String> headers, Uri uri) {
            e.a_2 builder = new e.a_2(this$0.c, sessionId, a++);
            if (this$0.m != null && this$0.j != null && this$0.m.a == 1) {
                String credentials = this$0.j.username + ":" + this$0.j.password;
                builder.add("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.add(header.getKey(), header.getValue());
            }
            return new r5.h(uri, method, new e(builder), "");
        }

        /** Sends the request and waits for the reply with its CSeq. */
        public void c(r5.h request) {
            int cSeq = Integer.parseInt(request.c.b("CSeq"));
            this$0.f.put(cSeq, request);
            lastRequest = request;
            List<String> lines = new ArrayList<>();
            lines.add(h.h(request.b) + " " + request.a + " RTSP/1.0");
            for (String name : request.c.a.keySet()) {
                for (String value : request.c.a.get(name)) {
                    lines.add(name + ": " + value);
                }
            }
            lines.add("");
            lines.add(request.d);
            this$0.i.b(lines);
        }

        /** Sends the last request again, with a new CSeq. */
        public void b() {
            if (lastRequest != null) {
                c(a(lastRequest.b, this$0.k, ImmutableMap.of(), lastRequest.a));
            }
        }
    }

    /** Sends OPTIONS every 30 s while the session lasts; [b] is set once it is posted. */
    public static final class KeepAlive implements Runnable {
        public final Handler a = Util.createHandlerForCurrentLooper();
        public boolean b;
        private final d client;

        KeepAlive(d client) {
            this.client = client;
        }

        @Override
        public void run() {
            client.g.c(client.g.a(4, client.k, ImmutableMap.of(), client.h_3));
            a.postDelayed(this, 30000L);
        }
    }
}
