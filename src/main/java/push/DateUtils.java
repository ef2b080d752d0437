/*
 * Converts a "yyyy-MM-dd HH:mm:ss" string in the default time zone to epoch milliseconds. Null,
 * empty or unparseable input returns 0, and a parse failure only prints its stack trace.
 */
package push;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static long parseDateToMillis(String dateString) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millis = 0;
        try {
            if (dateString != null && !dateString.isEmpty()) {
                Date date = df.parse(dateString);
                millis = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
}
