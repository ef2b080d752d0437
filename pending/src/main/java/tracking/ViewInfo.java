package tracking;

import android.view.View;

import refs.ViewRef;
import session.AdSessionHandle;

public final class ViewInfo {
    public final String className;
    public final AdSessionHandle adSession;
    public final ViewRef viewRef;

    public ViewInfo(View view, AdSessionHandle adSession) {
        this.viewRef = new ViewRef(view);
        this.className = view.getClass().getCanonicalName();
        this.adSession = adSession;
    }
}
