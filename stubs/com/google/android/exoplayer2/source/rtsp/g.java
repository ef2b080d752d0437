package com.google.android.exoplayer2.source.rtsp;

import com.google.common.base.Joiner;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the RTSP module's message channel (com.google.android.exoplayer2.source.rtsp.g),
 * which no registry here serves at ExoPlayer 2.19.1. Written from the app's callers: [b] sends a
 * message, line by line, through the sender ([c]) once the channel is open; [a] hears the replies.
 */
public final class g {
    public final d.b a;
    public e c;
    public boolean f;

    public g(d.b listener) {
        this.a = listener;
    }

    /** Opens the channel on the connection's output. */
    public void open(OutputStream output) {
        c = new e(this, output);
    }

    /** Sends one message; a channel not yet open sends nothing. */
    public void b(List<String> message) {
        if (c == null || f) {
            return;
        }
        byte[] bytes = (Joiner.on(h.h).join(message) + h.h).getBytes(StandardCharsets.UTF_8);
        try {
            c.a.write(bytes);
        } catch (IOException ignored) {
            // The session sees the failure when its request goes unanswered.
        }
    }

    /** Writes messages to the connection. */
    public static final class e {
        public final g this$0;
        public final OutputStream a;

        public e(g channel, OutputStream output) {
            this.this$0 = channel;
            this.a = output;
        }
    }
}
