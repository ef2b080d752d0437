/*
 * Animates a language row's height by copying each animated value into the row's layout params.
 */
package com.bralerix.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LanguageChooserActivity.LanguageRowHolder rowHolder;

    public ViewHeightUpdateListener(LanguageChooserActivity.LanguageRowHolder languageRowHolder) {
        this.rowHolder = languageRowHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // fails.
        int height = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = this.rowHolder.rowView.getLayoutParams();
        if (params != null) {
            params.height = height;
            // Setting the params again is what applies the new height to the row's next layout. A
            // row without params is left as it is.
            this.rowHolder.rowView.setLayoutParams(params);
        }
    }
}
