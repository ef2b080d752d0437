/*
 * Records when the app last moved to the foreground and, when enabled, passes that time to every
 * view session's ad session.
 */
package tracking;

import java.util.Collections;
import java.util.Date;

import adsession.AdSession;
import session.ViewSession;
import app.volume.Clock;

public final class SessionTracker implements ActivityLifecycleTracker.StateListener {
    public static final SessionTracker INSTANCE;

    static {
        // The singleton is built here with a new clock and its own lifecycle tracker.
        ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker();
        SessionTracker sessionTracker = new SessionTracker();
        sessionTracker.clock = new Clock();
        sessionTracker.listenerRegistry = activityLifecycleTracker;
        INSTANCE = sessionTracker;
    }

    public ActivityLifecycleTracker listenerRegistry;
    public boolean foregroundNotified;
    public boolean isForeground;
    public Clock clock;
    public Date lastForegroundDate;

    @Override
    public final void onStateChanged(boolean foreground) {
        Clock clock;
        // Only a background-to-foreground change records a time; repeated foreground calls do
        // nothing.
        if (!this.isForeground && foreground) {
            clock = this.clock;
            clock.getClass();

            Date date = new Date();
            Date date2 = this.lastForegroundDate;
            // The stored time moves only forward, so a clock that went back keeps the earlier
            // date.
            if (date2 == null || date.after(date2)) {
                this.lastForegroundDate = date;
                if (this.foregroundNotified) {
                    for (ViewSession next : Collections.unmodifiableCollection(AdSessionRegistry.INSTANCE.viewSessions)) {
                        AdSession adSession = next.adSession;
                        date2 = this.lastForegroundDate;
                        // Each session gets its own clone, so none shares the mutable stored Date.
                        adSession.setForegroundTime(date2 != null ? (Date) date2.clone() : null);
                    }
                }
            }
        }
        // Set on every call, so the next transition is judged against this state.
        this.isForeground = foreground;
    }
}
