/*
 * Drives a view's height from a running ValueAnimator, writing each frame's animated integer into
 * the view's layout params as its new height.
 */
package com.bralerix.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

   public final View view;

   public ViewHeightAnimator(View view) {
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The animator must produce Integer values, such as one built with ofInt; any other value
      // type fails this cast.
      Integer height = (Integer)animator.getAnimatedValue();
      View target = this.view;
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      layoutParams.height = height.intValue();
      target.setLayoutParams(layoutParams);
   }
}
