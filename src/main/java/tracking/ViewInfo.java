/*
 * Pairs an ad session with a weakly held view and that view's class name.
 */
package tracking;

import android.view.View;

import refs.WeakRef;
import adsession.AdSession;

public final class ViewInfo {
    public final String className;
    public final AdSession adSession;
    public final WeakRef viewRef;

    public ViewInfo(View view, AdSession adSession) {
        this.viewRef = new WeakRef(view);
        // The name is taken while the view is known alive; it is null for anonymous or local
        // classes.
        this.className = view.getClass().getCanonicalName();
        this.adSession = adSession;
    }
}
