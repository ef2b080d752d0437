/*
 * Widens the owner's background horizontally from baseScale as the animated value grows, shifting
 * it by half the width change; the animated value must be a Float.
 */
package app.entry;

import android.animation.ValueAnimator;

public final class OnScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchPanelController owner;

    public OnScaleUpdateListener(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        SearchPanelController searchPanelController = owner;
        // Example: baseScale 0.885 and value 0.5 give 0.9425; with width 200 that is 188.5 px, so
        // translationX is -5.75.
        float scale = searchPanelController.baseScale + (floatValue * 0.115f);
        int width = searchPanelController.containerWidth;
        searchPanelController.containerBg.setScaleX(scale);
        // Keep the left edge in place while scaling
        searchPanelController.containerBg.setTranslationX(-((((float) width) - (((float) width) * scale)) / 2.0f));
    }
}
