package tracking;

import java.util.ArrayList;

import session.SessionEntry;

public final class AdSessionRegistry {
    public static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    public final ArrayList<SessionEntry> activeSessions = new ArrayList();
    public final ArrayList<SessionEntry> viewSessions = new ArrayList();
}
