package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.widget.TextView;

/**
 * A text view that keeps its height at width times {@link #setRatio(float) ratio}; a ratio of 0
 * leaves the measuring to the layout.
 */
public class RatioTextView extends TextView {
    private float ratio;

    public RatioTextView(Context context) {
        super(context);
    }

    public RatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
