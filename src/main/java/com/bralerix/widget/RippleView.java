package com.bralerix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a number of ripples from its centre, one after another: each grows from nothing to the
 * builder's radius while it fades out. Type 2 draws rings, any other type filled circles.
 */
public class RippleView extends View {
    public interface OnRippleCompleteListener {
        void onComplete(RippleView view);
    }

    /** The next ripple run's settings; start() plays it. */
    public final class Builder {
        public int duration;
        public int rippleCount;
        public int rippleType;
        public int radius;
        public int color;
        public OnRippleCompleteListener listener;

        public void start() {
            play(this);
        }
    }

    private final Builder builder = new Builder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Position in the run: the ripple's index plus how far it has grown, or -1 when idle. */
    private float position = -1f;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder getBuilder() {
        return builder;
    }

    private void play(final Builder run) {
        int count = Math.max(1, run.rippleCount);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, count);
        animator.setDuration((long) run.duration * count);
        animator.addUpdateListener(animation -> {
            position = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                position = -1f;
                invalidate();
                if (run.listener != null) {
                    run.listener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (position < 0f) {
            return;
        }
        float grown = position - (int) position;
        paint.setColor(builder.color);
        paint.setAlpha((int) (255 * (1f - grown)));
        paint.setStyle(builder.rippleType == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, builder.radius * grown, paint);
    }
}
