package keyboard.settings;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

/**
 * Calls NavigationActivityNew.refresh on click, the same action ResetClickListener performs.
 */
public final class RefreshClickListener implements View.OnClickListener {

    public final NavigationActivityNew activity;

    public RefreshClickListener(NavigationActivityNew navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivityNew.refresh(activity);
    }
}
