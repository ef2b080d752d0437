package perf;

import java.util.ArrayList;

/**
 * Times the opening of a board: startTime is set when the board is asked for, elapsedTime when its
 * first frame is drawn. Both are elapsed-realtime milliseconds; 0 means not yet.
 */
public final class PerfTimer {
    public static final PerfTimer instance = new PerfTimer();
    public static final ArrayList<Long> timings = new ArrayList<>();

    public long startTime;
    public long elapsedTime;
}
