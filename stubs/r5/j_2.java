package r5;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ExoPlayer's RTSP session timing under its short name (r5.j_2), which no registry
 * here serves at 2.19.1: the start ([a]) and stop ([b]) of a Range header ("npt=start-stop") in ms.
 * Written from its callers.
 */
public final class j_2 {

    /** No range: from 0, with no end. */
    public static final j_2 c = new j_2(0, C.TIME_UNSET);

    private static final Pattern NPT = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long a;
    public final long b;

    private j_2(long startTimeMs, long stopTimeMs) {
        this.a = startTimeMs;
        this.b = stopTimeMs;
    }

    public static j_2 a(String range) throws ParserException {
        Matcher matcher = NPT.matcher(range);
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest(range, null);
        }
        try {
            String start = matcher.group(1);
            long startMs = start.equals("now") ? 0 : (long) (Float.parseFloat(start) * 1000);
            String stop = matcher.group(2);
            long stopMs = stop == null ? C.TIME_UNSET : (long) (Float.parseFloat(stop) * 1000);
            if (stopMs != C.TIME_UNSET && stopMs < startMs) {
                throw ParserException.createForMalformedManifest(range, null);
            }
            return new j_2(startMs, stopMs);
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest(range, e);
        }
    }
}
