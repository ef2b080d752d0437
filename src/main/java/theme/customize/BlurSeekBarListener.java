/*
 * Turns blur seek bar movement into blur-scale callbacks on the activity, which must implement
 * PanelListener or the casts fail. lastScale holds the last reported scale: a touch start resets
 * it, a drag reports only after a jump of more than 2, and a touch end always reports the final
 * scale with the flag true.
 */
package theme.customize;

import android.view.View;
import android.widget.SeekBar;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseActivity;

import theme.customize.KeyboardCustomPanel.PanelListener;

public final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar seekBar;
    public View container;
    public View previewView;
    public View hideButton;

    public BaseActivity activity;

    public float lastScale;

    public float getScale() {
        // Each progress step adds 0.25, so progress 0 gives 1.0 and progress 8 gives 3.0. A jump
        // of more than 2 therefore needs more than 8 steps.
        return (seekBar.getProgress() / 4f) + 1f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.seek_bar_blur_hide_keyboard) {
            ((PanelListener) activity).onHideKeyboard();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float scale = getScale();

        // only push intermediate updates once the scale moved noticeably
        if (Math.abs(lastScale - scale) > 2) {
            ((PanelListener) activity).onBlurChanged(lastScale = getScale(), false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        lastScale = getScale();
        seekBar.getContext();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((PanelListener) activity).onBlurChanged(lastScale = getScale(), true);
    }
}
