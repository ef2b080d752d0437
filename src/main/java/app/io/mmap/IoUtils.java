/*
 * Helpers for closing without errors and for bounded copying. closeQuietly ignores null and
 * swallows any IOException from close().
 */
package app.io.mmap;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class IoUtils {
    public static void closeQuietly(Closeable toClose) {
        if (toClose != null) {
            try {
                toClose.close();
            } catch (IOException e) {
            }
        }
    }

    public static int copyUpTo(GZIPInputStream in, OutputStream out, int max) throws IOException {
        int total = 0;
        byte[] buffer = new byte[4096];
        while (max < 0 || max > total) {
            // A negative max means no cap and copying runs to end of stream. Otherwise each read
            // asks only for what is left: max 5000 reads 4096, then 904.
            int remaining = max < 0 ? 4096 : Math.min(max - total, 4096);
            int count = max < 0 ? in.read(buffer) : in.read(buffer, 0, remaining);
            int count2 = count;
            if (count < 0) {
                break;
            } else if (count2 > 0) {
                out.write(buffer, 0, count2);
                total += count2;
            }
        }
        return total;
    }
}
