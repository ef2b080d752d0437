package com.bralerix.vallanix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

/**
 * The floating keyboard's progress line. {@code progress} is its fill, {@code disposable} the running fill
 * animation, and {@code layoutParams} the layout params last set on it, whose width shows the fill.
 */
public class BothLineProgress extends View {

    public final AtomicBoolean isShowing = new AtomicBoolean(false);

    public Disposable disposable;

    public float progress;

    public ViewGroup.LayoutParams layoutParams;

    public BothLineProgress(Context context) {
        super(context);
    }

    public BothLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        super.setLayoutParams(params);
    }

    /** Hears the progress line; every callback is optional. */
    public interface BothLineProgressListener {
    }
}
