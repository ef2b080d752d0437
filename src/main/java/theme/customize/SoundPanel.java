/*
 * Forwards taps on the sound panel's hide-keyboard button to the hosting activity, which must
 * implement KeyboardCustomPanel.PanelListener; other views, and taps made while no activity is
 * set, are ignored.
 */
package theme.customize;

import android.view.View;
import android.widget.SeekBar;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseActivity;

public final class SoundPanel implements View.OnClickListener {

    public BaseActivity soundActivity;
    public View soundLayout;
    public SeekBar soundSeekBar;

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.seek_bar_sound_hide_keyboard && soundActivity != null) {
            ((KeyboardCustomPanel.PanelListener) soundActivity).onHideKeyboard();
        }

    }

}
