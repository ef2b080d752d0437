package com.google.android.exoplayer2.source.rtsp;

import com.google.common.collect.ImmutableListMultimap;
import java.util.List;

/**
 * Stand-in for the RTSP module's message headers (com.google.android.exoplayer2.source.rtsp.e),
 * which no registry here serves at ExoPlayer 2.19.1. Written from the app's callers: [a] holds
 * each header's values under its standard name.
 */
public final class e {

    private static final String[] STANDARD_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate",
        "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session",
        "Speed", "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    public final ImmutableListMultimap<String, String> a;

    public e(a_2 builder) {
        a = builder.headers.build();
    }

    /** The first value of the header, or null. */
    public String b(String name) {
        List<String> values = a.get(a(name));
        return values.isEmpty() ? null : values.get(0);
    }

    /** The standard spelling of a header name, or the name itself when it is not a standard one. */
    public static String a(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }

    /** Collects headers, each line "name: value". */
    public static final class a_2 {
        final ImmutableListMultimap.Builder<String, String> headers = ImmutableListMultimap.builder();

        public a_2() {
        }

        /** Starts with the headers every request carries. */
        public a_2(String userAgent, String sessionId, int cSeq) {
            add("User-Agent", userAgent);
            add("CSeq", String.valueOf(cSeq));
            if (sessionId != null) {
                add("Session", sessionId);
            }
        }

        public a_2 add(String name, String value) {
            headers.put(a(name.trim()), value.trim());
            return this;
        }

        /** Adds each "name: value" line. */
        public a_2 b(List<String> lines) {
            for (String line : lines) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    add(line.substring(0, colon), line.substring(colon + 1));
                }
            }
            return this;
        }
    }
}
