package app.logging;

import analytics.StatsLogger;
import reporting.AnalyticsHolder;

/** Sends a launch event: its bundle goes to the analytics agent's launch report. */
public final class EventLogger {

    private EventLogger() {
    }

    public static void send(StatsLogger.EventExtra extra) {
        AnalyticsHolder.getAgent().postLaunchEvent(extra.bundle);
    }
}
