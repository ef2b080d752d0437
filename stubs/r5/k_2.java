/*
 * Parses an RTP-Info header value into one timing per comma-separated entry, read from its
 * semicolon-separated name=value attributes; an unknown name, a missing '=', a bad number or an
 * entry without url throws ParserException, and an absent seq or rtptime stays -1.
 */
package r5;

import android.net.Uri;
import com.google.android.exoplayer2.ParserException;
import com.google.common.collect.ImmutableList;

/**
 * Stand-in for ExoPlayer's RTSP track timing under its short name (r5.k_2), which no registry here
 * serves at 2.19.1: one entry of an RTP-Info header (url, seq, rtptime). Written from its caller.
 */
public final class k_2 {
    public final long rtpTimestamp;
    public final int sequenceNumber;
    public final Uri uri;

    private k_2(long rtpTimestamp, int sequenceNumber, Uri uri) {
        this.rtpTimestamp = rtpTimestamp;
        this.sequenceNumber = sequenceNumber;
        this.uri = uri;
    }

    /** Parses the header's entries; a relative url is resolved against the session uri. */
    public static ImmutableList<k_2> a(Uri sessionUri, String rtpInfo) throws ParserException {
        ImmutableList.Builder<k_2> timings = new ImmutableList.Builder<>();
        for (String entry : rtpInfo.split(",")) {
            long rtpTimestamp = -1;
            int sequenceNumber = -1;
            Uri uri = null;
            for (String attribute : entry.trim().split(";")) {
                int equals = attribute.indexOf('=');
                if (equals < 0) {
                    throw ParserException.createForMalformedManifest(attribute, null);
                }
                String name = attribute.substring(0, equals).trim();
                String value = attribute.substring(equals + 1).trim();
                try {
                    switch (name) {
                        case "url":
                            Uri parsed = Uri.parse(value);
                            uri = parsed.isAbsolute() ? parsed
                                : sessionUri.buildUpon().appendEncodedPath(value).build();
                            break;
                        case "seq":
                            sequenceNumber = Integer.parseInt(value);
                            break;
                        case "rtptime":
                            rtpTimestamp = Long.parseLong(value);
                            break;
                        default:
                            throw ParserException.createForMalformedManifest(name, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.createForMalformedManifest(value, e);
                }
            }
            if (uri == null) {
                throw ParserException.createForMalformedManifest(entry, null);
            }
            timings.add(new k_2(rtpTimestamp, sequenceNumber, uri));
        }
        return timings.build();
    }
}
