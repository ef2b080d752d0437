/*
 * Keeps the MainActivity passed to the constructor and hands it to the static refresh method each
 * time the attached view is clicked.
 */
package keyboard.settings;

import android.view.View;

import com.bralerix.ui.main.MainActivity;

/**
 * Calls MainActivity.refresh on click, the same action RefreshClickListener performs.
 */
public final class ResetClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ResetClickListener(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.refresh(activity);
    }
}
