/*
 * Shared lists of view sessions: adSessions receive foreground state changes, while viewTrackers
 * are checked for focus and receive foreground times.
 */
package app.visibility;

import java.util.ArrayList;

import session.ViewSession;

public final class SessionRegistry {

	public static final SessionRegistry INSTANCE = new SessionRegistry();

	public final ArrayList<ViewSession> adSessions = new ArrayList<ViewSession>();
	public final ArrayList<ViewSession> viewTrackers = new ArrayList<ViewSession>();

}
