package com.bralerix.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A key preview's text: when the text is wider than the room it is given, its size shrinks to
 * fit, down to half the size it was set to.
 */
public class MeasureSensitiveTextView extends AppCompatTextView {

    public MeasureSensitiveTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0 && getText() != null) {
            float size = getTextSize();
            float minimum = size / 2;
            float width = getPaint().measureText(getText().toString());
            if (width > available && size > minimum) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minimum, size * available / width));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
