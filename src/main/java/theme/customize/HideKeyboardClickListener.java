/*
 * Forwards taps on the effect panel's hide-keyboard button to the activity as onHideKeyboard,
 * casting the activity to PanelListener.
 */
package theme.customize;

import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseActivity;

import theme.customize.KeyboardCustomPanel.PanelListener;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public BaseActivity activity;
    public View container;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_effect_hide_keyboard) {
            // When no activity has been set, the tap is ignored instead of failing on the cast.
            if (activity != null) {
                ((PanelListener) activity).onHideKeyboard();
            }
        }
    }
}
