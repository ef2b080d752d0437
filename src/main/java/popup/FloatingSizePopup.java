/*
 * Builds the popup's content: a vertical layout holding a seek bar whose progress is the height
 * above a minimum, and a done button that dismisses the popup. Releasing the bar saves minimum
 * plus progress as the keyboard height. When the input board's module exists, it then refreshes
 * that keyboard and the background.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.board.module.KeyboardContainerModule;
import app.keyboard.ui.KeyboardUtils;
import app.tracking.KeyboardPrefs;
import app.board.BoardType;

/**
 * Resizes the keyboard: the bar runs from 80% to 120% of the default height, and each change is
 * saved and applied to the input board at once.
 */
public final class FloatingSizePopup extends FloatingPopup {
    public final View keyboardView;

    public FloatingSizePopup(Context context, View keyboardView) {
        super(context);
        this.keyboardView = keyboardView;
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.float_size_popup_background);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.float_size_popup_padding);
        content.setPadding(padding, padding, padding, padding);

        int defaultHeight = KeyboardPrefs.defaultKeyboardHeight(context.getResources());
        // The minimum is 80% of the default height, truncated toward zero; for example, a default
        // of 250 px gives 200.
        int minHeight = (int) (0.8f * defaultHeight);
        int maxHeight = KeyboardPrefs.maxKeyboardHeight(context);
        SeekBar bar = new SeekBar(context);
        // The bar spans the gap between the two bounds, so progress 0 stands for minHeight.
        bar.setMax(maxHeight - minHeight);
        // The saved height is capped at maxHeight, shifted down by minHeight and floored at 0.
        // With a minimum of 200, a saved 180 gives progress 0 and a saved 230 gives 30.
        bar.setProgress(Math.max(0, Math.min(maxHeight, KeyboardPrefs.getKeyboardHeight(context)) - minHeight));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the bar saves, so dragging alone changes nothing; the stored
                // value is minHeight plus progress.
                KeyboardPrefs.saveKeyboardHeight(minHeight + seekBar.getProgress(), context);
                KeyboardContainerModule module = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
                // With no input board module, nothing is refreshed, though the new height is
                // already saved.
                if (module != null) {
                    module.refreshKeyboard();
                    KeyboardUtils.refreshBackground();
                }
            }
        });
        content.addView(bar);

        Button done = new Button(context);
        done.setText(R.string.float_size_popup_done);
        done.setOnClickListener(v -> dismiss());
        content.addView(done);
        return content;
    }
}
