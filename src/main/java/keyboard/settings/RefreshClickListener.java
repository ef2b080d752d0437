/*
 * Keeps the MainActivity passed to the constructor and hands it to the static refresh method each
 * time the attached view is clicked.
 */
package keyboard.settings;

import android.view.View;

import com.bralerix.ui.main.MainActivity;

/**
 * Calls MainActivity.refresh on click, the same action ResetClickListener performs.
 */
public final class RefreshClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RefreshClickListener(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.refresh(activity);
    }
}
