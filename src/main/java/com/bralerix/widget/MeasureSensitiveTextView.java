package com.bralerix.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A key preview's text: when the text is wider than the room it is given, its size shrinks to
 * fit, down to half the size it was set to.
 */
public class MeasureSensitiveTextView extends AppCompatTextView {

    private float mSetSize;

    public MeasureSensitiveTextView(Context context) {
        super(context);
        mSetSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mSetSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0 && getText() != null) {
            float current = getTextSize();
            float size = mSetSize;
            float minimum = size / 2;
            float width = getPaint().measureText(getText().toString()) * size / current;
            float target = size;
            if (width > available && size > minimum) {
                target = Math.max(minimum, size * available / width);
            }
            if (target != current) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
