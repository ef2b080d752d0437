package com.bralerix.inputmethod.keyboard.emoji.floatingemoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the emoji being sent again and again, one key height above its key, with the count of
 * sends beside it ("x 5"). emojiBounds is the key's area (left and top in screen pixels, less the
 * floating container's margin); the image is placed once it is laid out.
 */
public class FloatingEmojiLayout extends FrameLayout {
    public ImageView emojiImage;
    public TextView countView;
    public Rect emojiBounds;
    public int anchorY;
    public boolean animating;
    public final AtomicBoolean animationEnded = new AtomicBoolean(false);
    public final AtomicBoolean running = new AtomicBoolean(true);
    private final int[] location = new int[2];

    public final ViewTreeObserver.OnGlobalLayoutListener globalListener = this::placeViews;

    public FloatingEmojiLayout(Context context) {
        super(context);
    }

    /** Adds the count bubble once, on top of the emoji. */
    public void setup(Context context) {
        if (countView == null) {
            countView = new TextView(context);
            countView.setTextColor(Color.WHITE);
            countView.setTypeface(Typeface.DEFAULT_BOLD);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            countView.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        }
        if (countView.getParent() == null) {
            addView(countView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            countView.bringToFront();
        }
        placeViews();
    }

    /** The count reached its limit: it stays at 99, in the alert colour. */
    public void showMaxCount() {
        if (countView != null) {
            countView.setText("x 99");
            countView.setTextColor(0xFFF44336);
        }
    }

    /** Places the emoji and its count again (the keyboard's layout changed). */
    public void refresh() {
        placeViews();
    }

    private void placeViews() {
        if (emojiImage == null || emojiBounds == null) {
            return;
        }
        getLocationOnScreen(location);
        float x = emojiBounds.left;
        float y = emojiBounds.top - location[1] - emojiBounds.height();
        emojiImage.setX(x);
        emojiImage.setY(y);
        if (countView != null) {
            countView.setX(x + emojiBounds.width());
            countView.setY(y);
        }
    }

    /** Scales view from (fromX, fromY) to (toX, toY) around its centre over duration ms. */
    public static void animateScale(View view, float fromX, float toX, float fromY, float toY,
            Animation.AnimationListener listener, long duration) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
