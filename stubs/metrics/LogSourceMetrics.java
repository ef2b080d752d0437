package metrics;

import java.util.List;

/** Stand-in for Google's data transport (not served here, its servers not reached): the dropped events of one log source. */
public final class LogSourceMetrics {
    /** The field number of these metrics in the encoded client metrics. */
    public static int typeCode = 2;

    public final String logSource;
    public final List<LogEventDropped> logEventDropped;

    public LogSourceMetrics(String logSource, List<LogEventDropped> logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
