/*
 * Bridges the opacity seek bar to the activity, which must implement PanelListener. Every progress
 * change, whether from the user or from code, sends the raw progress as the new opacity, and the
 * hide-keyboard button is forwarded as onHideKeyboard. applyColor tints the thumb with the enabled
 * colour and hides the hide button.
 */
package theme.customize;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseActivity;

import theme.customize.KeyboardCustomPanel.PanelListener;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar seekBar;
    public BaseActivity activity;
    public View container;
    public View hideButton;
    public View previewView;

    public void applyColor() {
        int color = container.getResources().getColor(R.color.opacity_seek_bar_color_enable);
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            // SRC_ATOP keeps the thumb's shape but replaces its colour. A seek bar without a thumb
            // stays untinted, while the hide button is still hidden.
            thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        hideButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seek_bar_opacity_hide_keyboard) {
            ((PanelListener) activity).onHideKeyboard();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((PanelListener) activity).onOpacityChanged(this.seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
