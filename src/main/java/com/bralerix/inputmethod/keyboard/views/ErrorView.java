package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * What a panel shows instead of its content: an error with a tap to retry, or an empty state
 * (an image, a message and an optional click).
 */
public class ErrorView extends LinearLayout {
    /** Told when the user taps the error to try again. */
    public interface RetryListener {
        void onRetry(ErrorView view);
    }

    /** The same listener, under the name the search panels use. */
    public interface OnRetryListener extends RetryListener {
    }

    private final ImageView imageView;
    private final TextView textView;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The network error; a tap retries through listener. */
    public void showRetry(final RetryListener listener) {
        imageView.setVisibility(GONE);
        textView.setText(R.string.network_error);
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry(ErrorView.this);
            }
        });
    }

    public void showError(RetryListener listener) {
        showRetry(listener);
    }

    /** An empty state: the image, the message and what a tap does (nothing when null). */
    public void showMessage(int imageRes, int textRes, OnClickListener click) {
        imageView.setImageResource(imageRes);
        imageView.setVisibility(VISIBLE);
        textView.setText(textRes);
        setOnClickListener(click);
        setClickable(click != null);
    }

    public void showEmpty(int imageRes, int textRes, OnClickListener click) {
        showMessage(imageRes, textRes, click);
    }

    /** Tints the text and image to the panel's colour. */
    public void setColor(int color) {
        textView.setTextColor(color);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
