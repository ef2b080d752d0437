/*
 * Click listener that asks the held MainActivity to select tab index 0. The tab-1 listener in this
 * package does the same for index 1.
 */
package keyboard.settings;

import android.view.View;

import com.bralerix.ui.main.MainActivity;

public final class TabZeroClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TabZeroClickListener(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTab(0);
    }
}
