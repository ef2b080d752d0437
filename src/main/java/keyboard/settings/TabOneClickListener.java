/*
 * Click listener that asks the held MainActivity to select tab index 1. The tab-0 listener in this
 * package does the same for index 0.
 */
package keyboard.settings;

import android.view.View;

import com.bralerix.ui.main.MainActivity;

public final class TabOneClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TabOneClickListener(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTab(1);
    }
}
