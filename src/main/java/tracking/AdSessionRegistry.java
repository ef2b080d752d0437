/*
 * Shared lists of view sessions read by the foreground trackers.
 */
package tracking;

import java.util.ArrayList;

import session.ViewSession;

public final class AdSessionRegistry {
    public static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    /**
     * Read when broadcasting web view state; viewSessions is read for foreground dates and window
     * focus.
     */
    public final ArrayList<ViewSession> activeSessions = new ArrayList();
    public final ArrayList<ViewSession> viewSessions = new ArrayList();
}
