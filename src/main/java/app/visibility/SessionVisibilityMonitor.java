/*
 * Visibility monitor bound to the registered sessions: it reports foreground changes to each ad
 * session's web view through the OMID bridge and counts the app as visible while any tracked view
 * has window focus.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.view.View;

import adsession.AdSession;
import session.ViewSession;

import java.util.Collections;

public final class SessionVisibilityMonitor extends VisibilityMonitor {

	@SuppressLint("StaticFieldLeak")
	public static final SessionVisibilityMonitor instance = new SessionVisibilityMonitor();

	public SessionVisibilityMonitor() {
		super();
	}

	@Override
	public final void onForegroundChanged(boolean foregrounded) {
		// Tell the OMID bridge in each session's web view about the new state.
		for (ViewSession viewSession : Collections
				.unmodifiableCollection(SessionRegistry.INSTANCE.adSessions)) {
			AdSession adSession = viewSession.adSession;
			// Skip sessions whose reference has been cleared
			if (adSession.webViewRef.get() != null) {
				String state = foregrounded ? "foregrounded" : "backgrounded";
				OmidBridge.INSTANCE.invokeJsMethod(adSession.getWebView(),
						"setState", state);
			}
		}
	}

	@Override
	public final boolean isViewFocused() {
		// Called from onActivityStopped, so a focused tracked view keeps the app foregrounded even
		// when the process importance says otherwise.
		for (ViewSession viewSession : Collections
				.unmodifiableCollection(SessionRegistry.INSTANCE.viewTrackers)) {
			View adView = viewSession.viewRef.get();
			if (adView != null && adView.hasWindowFocus()) {
				return true;
			}
		}
		return false;
	}

}
