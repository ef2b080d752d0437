package app.entry;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The keyboard's search panel. panelView is the part that is shown again once the panel's
 * enter animation has been posted (com.bralerix.ui.DispatchRunnable, type 1).
 */
public class SearchPanelController extends RelativeLayout {
    public View panelView;

    public SearchPanelController(Context context) {
        super(context);
    }
}
