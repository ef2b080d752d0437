package com.bralerix.inputmethod.keyboard.ui.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A row of {@link #count} page dots with the one at {@link #currentIndex} marked; {@link #animator}
 * drives the move from one dot to the next.
 */
public class TipIndicator extends View {

    public int count;
    public int currentIndex;
    public final ArrayList<Animator> animations = new ArrayList<>();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TipIndicator(Context context) {
        this(context, null);
    }

    public TipIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the current dot, moving to it over the duration (ms) when animated. */
    public void refresh(int duration, boolean animate) {
        animator.cancel();
        animator.setDuration(duration);
        if (animate) {
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float radius = getHeight() / 4f;
        float step = radius * 4f;
        float startX = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(startX + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
