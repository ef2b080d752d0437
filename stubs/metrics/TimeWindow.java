package metrics;

/** Stand-in for Google's data transport (not served here, its servers not reached): the time span that client metrics cover, in milliseconds. */
public final class TimeWindow {
    public final long startMs;
    public final long endMs;

    public TimeWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
