package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import com.google.android.exoplayer2.ParserException;
import com.google.common.collect.ImmutableList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the RTSP module's message helpers (com.google.android.exoplayer2.source.rtsp.h),
 * which no registry here serves at ExoPlayer 2.19.1. Written from the app's callers. Methods are
 * numbered 1 ANNOUNCE to 12 TEARDOWN, as [h] names them.
 */
public final class h {

    private static final String[] METHODS = {
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD",
        "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    };

    /** A request line: method, uri. */
    public static final Pattern a = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");

    /** A status line: code, reason. */
    public static final Pattern b = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");

    /** The line separator of RTSP messages. */
    public static final String h = "\r\n";

    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern AUTHENTICATE =
        Pattern.compile("(Basic|Digest)\\s+(.+)", Pattern.CASE_INSENSITIVE);

    private h() {
    }

    /** The method's name. */
    public static String h(int method) {
        if (method < 1 || method > METHODS.length) {
            throw new IllegalStateException();
        }
        return METHODS[method - 1];
    }

    /** The method's number. */
    public static int a(String method) {
        for (int i = 0; i < METHODS.length; i++) {
            if (METHODS[i].equals(method)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException();
    }

    /** The uri without its user info. */
    public static Uri f(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getEncodedAuthority();
        String hostPort = authority.substring(authority.indexOf('@') + 1);
        return uri.buildUpon().encodedAuthority(hostPort).build();
    }

    /** The user name and password of the uri, or null without both. */
    public static UserInfo d(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        return new UserInfo(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** A WWW-Authenticate header: [AuthInfo.a] is 1 for Basic, 2 for Digest. */
    public static AuthInfo e(String header) throws ParserException {
        Matcher matcher = AUTHENTICATE.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest("Invalid WWW-Authenticate header " + header, null);
        }
        int mechanism = matcher.group(1).equalsIgnoreCase("Digest") ? 2 : 1;
        return new AuthInfo(mechanism, matcher.group(2));
    }

    /** The methods a Public header lists; none without one. */
    public static ImmutableList<Integer> b(String header) {
        if (header == null) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<Integer> methods = new ImmutableList.Builder<>();
        for (String method : header.split(",\\s?")) {
            methods.add(a(method.trim()));
        }
        return methods.build();
    }

    /** A Session header: the id and the timeout in ms (60 s when it names none). */
    public static SessionHeader c(String header) throws ParserException {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest(header, null);
        }
        String timeout = matcher.group(2);
        long timeoutMs = timeout == null ? 60_000 : Integer.parseInt(timeout) * 1000L;
        return new SessionHeader(matcher.group(1), timeoutMs);
    }

    public static final class UserInfo {
        public final String username;
        public final String password;

        public UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    public static final class AuthInfo {
        public final int a;
        public final String parameters;

        public AuthInfo(int mechanism, String parameters) {
            this.a = mechanism;
            this.parameters = parameters;
        }
    }

    public static final class SessionHeader {
        public final String a;
        public final long timeoutMs;

        public SessionHeader(String sessionId, long timeoutMs) {
            this.a = sessionId;
            this.timeoutMs = timeoutMs;
        }
    }
}
