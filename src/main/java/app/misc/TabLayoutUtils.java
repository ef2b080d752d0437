/*
 * Restyles tabs by selection state for a Material TabLayout and for a TortaRenTabLayout. Both
 * updaters look up views inside each tab's custom view and skip tabs that are null or have no
 * custom view. setTabsClickable first sets clickability on each child of the tab strip and then
 * recolors the tabs through updateTabColors, so one call both locks or unlocks the tabs and
 * restyles them.
 */
package app.misc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.tortaren.tab_layout.TortaRenTabLayout;

public class TabLayoutUtils {

    /**
     * Actualiza los colores de los tabs según estén seleccionados o no.
     */
    public static void updateTabColors(@NonNull TabLayout tabLayout, int colorId1, int colorId2) {
        // Reflects each tab's selection at the moment of the call; colorId1 and colorId2 are color
        // resource ids for selected and unselected tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs without a custom view are skipped.
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }

            final View customView = tab.getCustomView();
            final View indicator = customView.findViewById(R.id.indicator);
            // The custom view must contain both R.id.indicator and android.R.id.text1, because
            // neither lookup result is null-checked.
            final TextView mText = (TextView) customView.findViewById(android.R.id.text1);
            if (tab.isSelected()) {
                mText.setTextColor(tabLayout.getContext().getResources().getColor(colorId1));
                // Sizes are in sp: 14 when the tab is selected, 12 otherwise.
                mText.setTextSize(14);
                indicator.setVisibility(View.VISIBLE);
            } else {
                mText.setTextColor(tabLayout.getContext().getResources().getColor(colorId2));
                mText.setTextSize(12);
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void setTabsClickable(int colorId2, TabLayout tabs, boolean clickable) {
        if (tabs == null)
            return;
        // The first child is taken as the tab strip; if it is not a LinearLayout, clickability
        // stays as it is but the colors are still updated.
        if (tabs.getChildAt(0) == null) {
            return;
        }
        if (tabs.getChildAt(0) instanceof LinearLayout) {
            LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null)
                    tabView.setClickable(clickable);
            }
        }
        // Selected tabs always get download_tab_selected_text_color here; only the unselected
        // color comes from the caller.
        updateTabColors(tabs, R.color.download_tab_selected_text_color, colorId2);
    }

    /**
     * Updates the indicator for each tab in the TortaRenTabLayout.
     * The indicator is only shown for the currently selected tab.
     */
    public static void updateTortaRenTabs(@NonNull TortaRenTabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TortaRenTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.customView == null) {
                continue;
            }

            View customView = tab.customView;
            View indicator = customView.findViewById(R.id.indicator);

            TortaRenTabLayout parentTabLayout = tab.parent;
            if (parentTabLayout == null) {
                // A tab that has a custom view but no parent throws here, which leaves the later
                // tabs unchanged.
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }

            if (parentTabLayout.getSelectedTabPosition() == tab.position) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
