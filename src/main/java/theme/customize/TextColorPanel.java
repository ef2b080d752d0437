/*
 * Maps the text color seek bar position to a color along the gradient in ColorTable and reports it
 * to the activity on every progress change. KeyboardCustomPanel assigns the view and activity
 * fields. colorTable must be set before any seek bar event, since currentColor reads it.
 */
package theme.customize;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.ikeyboard.theme.silver.pink.minny.R;

import com.bralerix.ui.BaseActivity;

public final class TextColorPanel implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public BaseActivity textColorActivity;
    public View textColorLayout;
    public SeekBar textColorSeekBar;
    public View textColorIcon;
    public View textColorHideKeyboard;
    public ColorTable colorTable;

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        currentColor();
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
                                        final int progress,
                                        final boolean fromUser) {
        ((KeyboardCustomPanel.PanelListener) textColorActivity).onTextColorChanged(currentColor());
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.seek_bar_text_color_hide_keyboard) {
            ((KeyboardCustomPanel.PanelListener) textColorActivity).onHideKeyboard();
        }

    }

    // Interpolates the color between the two gradient stops around the seek bar position.
    public final int currentColor() {
        // Progress runs 0 to 10000, as set in KeyboardCustomPanel, so this is a fraction from 0 to
        // 1.
        float precent = textColorSeekBar.getProgress() / 10000.0f;
        ColorTable tableColor = colorTable;
        final int[] colors = tableColor.colors;
        // The far right end returns the last color without searching the stops.
        if (precent >= 1.0f) {
            return colors[colors.length - 1];
        } else {
            // Finds the first stop at or above the fraction; positions must be ascending for this
            // to find the enclosing pair.
            for (int i = 0; i < tableColor.positions.length; i++) {
                float[] positions = tableColor.positions;
                if (precent <= positions[i]) {
                    // A fraction at or below the first stop returns the first color without
                    // blending.
                    if (i == 0) {
                        return colors[0];
                    }
                    int leftColor = colors[i - 1];
                    int rightColor = colors[i];
                    float leftPosition = positions[i - 1];
                    float rightPosition = positions[i];
                    // Example: progress 1500 gives 0.15. The first stop at or above it is 0.2 at
                    // index 2, so the left color is 0xFF002BFF at 0.1, the right color is
                    // 0xFFE900FF, and the percentage is 0.5. Red becomes 0 + 233 × 0.5 + 0.5 →
                    // 117, green 43 − 21.5 + 0.5 → 22, and blue stays 255.
                    float percentage = (precent - leftPosition) / (rightPosition - leftPosition);
                    int blue = Color.blue(leftColor);
                    int red = Color.red(leftColor);
                    int green = Color.green(leftColor);

                    // Each channel is blended linearly and rounded by adding 0.5 before
                    // truncation; alpha is always 255.
                    return Color.argb(255, (int) ((Color.red(rightColor) - red) * percentage + 0.5 + red),
                            (int) ((Color.green(rightColor) - green) * percentage + 0.5 + green),
                            (int) ((Color.blue(rightColor) - blue) * percentage + 0.5 + blue));
                }
            }
            // Reached for fractions above the last stop, 0.9, and below 1.0; as an int color, -1
            // is 0xFFFFFFFF, opaque white.
            return -1;
        }
    }

    // Gradient stops of the text color seek bar.
    public static class ColorTable {
        /**
         * Ten colors paired by index with the ten ascending POSITIONS from 0.0 to 0.9; the last
         * color is returned only at exactly 1.0.
         */
        public final static int[] COLORS = {
                0xFF000000, 0xFF002BFF, 0xFFE900FF, 0xFFFF0000,
                0xFFFF8F00, 0xFFF8FF00, 0xFF00FF44, 0xFF00FFDD,
                0xFF00D8FF, 0xFFFFFFFF
        };

        public final static float[] POSITIONS = {
                0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f
        };

        public final int[] colors;
        public final float[] positions;

        public ColorTable() {
            colors = COLORS;
            positions = POSITIONS;
        }
    }
}
