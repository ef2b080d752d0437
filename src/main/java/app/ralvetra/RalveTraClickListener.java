/*
 * Click listener that switches on the int passed at construction; only the value 0 has its own
 * branch, which reads the detail screen's initial-tab constant.
 */
package app.ralvetra;

import android.view.View;

import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity;

public final class RalveTraClickListener implements View.OnClickListener {


    /**
     * Selects the branch in onClick; values other than 0 take the default branch.
     */
    public final int mBackground;

    public RalveTraClickListener(int background) {
        this.mBackground = background;
    }

    @Override
    public void onClick(View v) {
        switch (mBackground) {
            case 0: {
                int initialTab = RalveTraDetailActivity.INITIAL_TAB;
                return;
            }
            default:
                return;
        }
    }

    private void handleClick(View view) {
    }
}
