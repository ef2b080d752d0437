package timeutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Reads the push server's times: epoch milliseconds, or "yyyy-MM-dd HH:mm:ss" in local time. */
public final class TimeParser {

    private TimeParser() {
    }

    /** The time in milliseconds, or 0 when it is missing or cannot be read. */
    public static long toMillis(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String value = time.trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
