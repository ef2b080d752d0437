package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.widget.ImageView;

/**
 * An image that keeps its height at width times {@link #setRatio(float) ratio}; a ratio of 0
 * leaves the measuring to the layout.
 */
public class RatioImageView extends ImageView {
    /** Told the view's size each time it changes, e.g. to load an image at that size. */
    public interface SizeChangedListener {
        void onSizeChanged(RatioImageView view, int width, int height);
    }

    private float ratio;
    private SizeChangedListener sizeChangedListener;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    /** Sets the listener; a view already laid out reports its size to it at once. */
    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
        if (listener != null && getWidth() > 0 && getHeight() > 0) {
            listener.onSizeChanged(this, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null && w > 0 && h > 0) {
            sizeChangedListener.onSizeChanged(this, w, h);
        }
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
