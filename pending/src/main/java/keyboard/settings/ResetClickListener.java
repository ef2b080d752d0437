package keyboard.settings;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

/**
 * Calls NavigationActivityNew.refresh on click, the same action RefreshClickListener performs.
 */
public final class ResetClickListener implements View.OnClickListener {

    public final NavigationActivityNew activity;

    public ResetClickListener(NavigationActivityNew navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivityNew.refresh(activity);
    }
}
