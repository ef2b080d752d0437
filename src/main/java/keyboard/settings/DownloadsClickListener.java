/*
 * Click listener that opens MyDownloadsActivity with a category string chosen from the activity's
 * current tab. Tab 0 always asks for themes. Tab 1 derives the category from the sticker store
 * fragment's selected sub-tab. Any other tab value does nothing.
 */
package keyboard.settings;

import android.view.View;

import com.bralerix.ui.main.MainActivity;
import com.bralerix.ui.MyDownloadsActivity;

import app.ui.HomeListFragment;

public final class DownloadsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DownloadsClickListener(MainActivity navigationActivityNew) {
        activity = navigationActivityNew;
    }

    @Override
    public final void onClick(View view) {
        // Fallback category for tab 1 when the fragment is null or its selected tab matches none
        // of the checks below.
        String s = "sticker";
        // Case 0 returns after starting the activity, and case 1 falls into the empty default, so
        // each click starts at most one activity.
        switch (activity.currentTab) {
            case 0:
                MainActivity navigationActivityNew = activity;
                navigationActivityNew.startActivity(MyDownloadsActivity.newIntent(navigationActivityNew, "theme"));
                return;
            case 1:
                HomeListFragment stickerStoreFragment = activity.stickerStoreFragment;
                if (stickerStoreFragment != null) {
                    // The checks run in order: TAB_SOUND, then TAB_TEXT_FACE, then tab index 0;
                    // the first match replaces the fallback.
                    if (stickerStoreFragment.selectedTab == HomeListFragment.TAB_SOUND) {
                        s = "sound";
                    } else {
                        if (stickerStoreFragment.selectedTab == HomeListFragment.TAB_TEXT_FACE) {
                            s = "emoticon";
                        } else {
                            if (stickerStoreFragment.selectedTab == 0) {
                                s = "zallerio";
                            }
                        }
                    }
                }
                MainActivity navigationActivityNew2 = activity;
                navigationActivityNew2.startActivity(MyDownloadsActivity.newIntent(navigationActivityNew2, s));
            default:
        }
    }
}
