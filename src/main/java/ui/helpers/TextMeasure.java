/*
 * Text sizing helpers for keyboard labels: a fit test that may narrow a paint's horizontal scale,
 * a rounded-up width measure, and a routine that gathers the last 14 characters of a text into one
 * emoji label.
 */
package ui.helpers;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import app.ContextHolder;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.EmojiKeyboardLoader;
import com.ikeyboard.theme.silver.pink.minny.R;
import text.TextWidthUtils;

import java.util.ArrayList;
import java.util.List;

public class TextMeasure {

    public static boolean doesTextFit(int width, String text, Paint labelPaint) {
        int horizontalPadding = (int) ContextHolder.getInstance().getContext().getResources()
                .getDimension(R.dimen.language_on_spacebar_horizontal_margin) * 2;
        // The spacebar margin dimension counts on both sides, e.g. width 200 with margin 10 gives
        // maxWidth 180.
        int maxWidth = width - horizontalPadding;

        // The paint is changed in place and keeps whatever scale this method last set, 0.9 or the
        // fitted ratio.
        labelPaint.setTextScaleX(0.9f);
        float textWidth = TextWidthUtils.getTextWidth(text, labelPaint);

        // This first check compares against the full width, not maxWidth, and leaves the scale at
        // 0.9.
        if (textWidth < width) {
            // Text fits without needing to shrink
            return true;
        }

        // e.g. maxWidth 180 and textWidth 210 give 0.857, close enough to retry at that scale;
        // textWidth 250 gives 0.72 and fails.
        float maxTextWidthRatio = maxWidth / textWidth;
        if (maxTextWidthRatio < 0.8f) {
            // Text would need to be shrunk considerably
            return false;
        }

        // Text may be small enough to fit with some shrink
        float scaleX = maxTextWidthRatio;
        labelPaint.setTextScaleX(scaleX);
        return TextWidthUtils.getTextWidth(text, labelPaint) < maxWidth;
    }

    public static int measureTextWidth(final CharSequence text, final TextPaint paint) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Adding 0.5 before rounding turns any fraction into the next whole number and adds one to
        // whole widths: 10.2 gives 11, and 10.0 gives round(10.5) = 11.
        return Math.round(paint.measureText(text.toString()) + 0.5f);
    }


    public static void updateEmojiSegments(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 14) {
                // Only the last 14 characters are kept, e.g. a 16-character text drops its first
                // two.
                text = text.substring(text.length() - 14);
            }
            ServiceManager.get(ServiceType.SERVICE_EMOJI);
            List<EmojiKeyboardLoader.EmojiLabel> list;
            if (TextUtils.isEmpty(text)) {
                list = null;
            } else {
                // 逐字符追加到同一个标签中
                ArrayList<EmojiKeyboardLoader.EmojiLabel> labels = new ArrayList<>();
                // Every character is appended to the one label created for the first character, so
                // "abc" ends as a single label with text "abc".
                for (int i = 0; i < text.length(); i++) {
                    if (labels.size() > 0) {
                        int last = labels.size() - 1;
                        EmojiKeyboardLoader.EmojiLabel current = labels.get(last);
                        current.text = current.text + text.substring(i, i + 1);
                        labels.set(last, current);
                    } else {
                        EmojiKeyboardLoader.EmojiLabel first = new EmojiKeyboardLoader.EmojiLabel();
                        first.text = text.substring(i, i + 1);
                        labels.add(first);
                    }
                }
                list = labels;
            }

            if (null != list && list.size() > 0) {
                EmojiKeyboardLoader.EmojiLabel label = list.get(list.size() - 1);
            }
        }
    }
}
