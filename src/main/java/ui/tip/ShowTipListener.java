package ui.tip;

import android.animation.ValueAnimator;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

/** Redraws the page indicator on each frame of its move forward to the next dot. */
public final class ShowTipListener implements ValueAnimator.AnimatorUpdateListener {
    public final TipIndicator indicator;

    public ShowTipListener(TipIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.invalidate();
    }
}
