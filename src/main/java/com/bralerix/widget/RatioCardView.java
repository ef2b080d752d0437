/*
 * Derives a card's height from its width. When ratio is positive, onMeasure replaces the height
 * spec with an EXACTLY spec of round(width × ratio). setRatio requests a new layout so that a
 * change shows.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A card that keeps its height at width times {@link #setRatio(float) ratio}; a ratio of 0
 * leaves the measuring to the layout.
 */
public class RatioCardView extends CardView {
    private float ratio;

    public RatioCardView(Context context) {
        super(context);
    }

    public RatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less passes the parent's height spec through unchanged.
        if (ratio > 0f) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 300 with ratio 0.75 gives 225. An UNSPECIFIED width spec may
            // carry size 0, which gives height 0.
            int height = Math.round(width * ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
