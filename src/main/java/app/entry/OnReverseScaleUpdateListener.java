/*
 * Shrinks the owner's background horizontally as the animated value grows and shifts it left by
 * half the width lost.
 */
package app.entry;

import android.animation.ValueAnimator;

public final class OnReverseScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchPanelController owner;

    public OnReverseScaleUpdateListener(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Value 0 gives scale 1 and value 1 gives 0.885; with width 200 that is 177 px and
        // translationX -11.5.
        float scale = 1.0f - (0.115f * (Float) valueAnimator.getAnimatedValue());
        SearchPanelController searchPanelController = owner;
        int width = searchPanelController.containerWidth;
        searchPanelController.containerBg.setScaleX(scale);
        searchPanelController.containerBg.setTranslationX(-((((float) width) - (((float) width) * scale)) / 2.0f));
    }
}
