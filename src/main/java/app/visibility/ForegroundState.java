/*
 * Tracks whether the app is foregrounded and, on each background-to-foreground transition, records
 * the time and pushes a copy of it to every registered view tracker's ad session when hasSessions
 * is set.
 */
package app.visibility;

import session.ViewSession;
import app.volume.Clock;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class ForegroundState implements VisibilityMonitor.Listener {

	public static final ForegroundState instance;

	public VisibilityMonitor monitor;
	public boolean foregrounded;
	public Clock gate;
	public Date foregroundSince;
	public boolean hasSessions;

	static {
		VisibilityMonitor monitor = new VisibilityMonitor();
		ForegroundState state = new ForegroundState();
		state.gate = new Clock();
		state.monitor = monitor;
		instance = state;
	}

	@Override
	public final void onVisibilityChanged(boolean foregrounded) {
		if (!this.foregrounded && foregrounded) {
			Date now = new Date();
			// The after check keeps foregroundSince from moving backwards if the clock reads
			// earlier than the stored time.
			if (this.foregroundSince == null
					|| now.after(this.foregroundSince)) {
				this.foregroundSince = now;
				if (this.hasSessions) {
					Collection<ViewSession> trackers = Collections
							.unmodifiableCollection(SessionRegistry.INSTANCE.viewTrackers);
					Iterator<ViewSession> i = trackers.iterator();
					while (i.hasNext()) {
						ViewSession viewSession = i.next();
						// Each session gets its own clone, so none of them shares the stored Date.
						viewSession.adSession.setForegroundTime(
								this.foregroundSince != null ? (Date) this.foregroundSince
										.clone() : null);
					}
				}
			}
		}

		this.foregrounded = foregrounded;
	}
}
