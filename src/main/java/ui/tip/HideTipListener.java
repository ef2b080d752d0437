package ui.tip;

import android.animation.ValueAnimator;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

/** Redraws the page indicator on each frame of its move back to the previous dot. */
public final class HideTipListener implements ValueAnimator.AnimatorUpdateListener {
    public final TipIndicator indicator;

    public HideTipListener(TipIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.invalidate();
    }
}
