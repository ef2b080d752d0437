/*
 * Click listener whose use of data, extra and holder depends on type. Type 0 serves
 * MenuThemeAdapter's keyboard-theme cards: data is the adapter, extra the theme and holder the
 * card. A tap on a theme that is not already current starts a scale animation, and its
 * ScaleAnimatorListener applies the theme at the end. Any other type hands the three objects and
 * the view unchanged to the static w method, and the casts throw ClassCastException when the
 * objects are of other kinds.
 */
package app.common.click;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;

import com.bralerix.utils.app.AnimUtils;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import ui.theme.CardViewHolder;

public final class MultiClickListener2 implements View.OnClickListener {

    public final Object data;
    public final Object extra;
    public final int type;
    public final Object holder;

    public MultiClickListener2(Object data, Object extra, int type, Object holder) {
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MenuThemeAdapter menuThemeAdapter = (MenuThemeAdapter) data;
                // Taps are ignored on the current theme and while any card animation is running,
                // so only one theme change is in flight.
                if (ThemeManager.BelteTra.INSTANCE.isCurrentTheme((ThemeBase) extra) || menuThemeAdapter.isAnimating) {
                    return;
                }
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                // The selected mark appears at once, before the theme is
                // actually applied.
                cardViewHolder.selectedMark.setVisibility(View.VISIBLE);
                ScaleAnimatorListener scaleAnimatorListener = new ScaleAnimatorListener(menuThemeAdapter, (ThemeBase) extra);
                AnimationSet animationSet = AnimUtils.animationSet;
                ObjectAnimator objectAnimatorOfPropertyValuesHolder = null;
                // Both axes grow from 1.0 to 1.1 and back over 500 ms with an overshoot curve.
                PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f); PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f); objectAnimatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(cardViewHolder.cardImage, propertyValuesHolder, propertyValuesHolder2); 
                objectAnimatorOfPropertyValuesHolder.setDuration(500L);
                objectAnimatorOfPropertyValuesHolder.setInterpolator(new OvershootInterpolator());
                objectAnimatorOfPropertyValuesHolder.addListener(scaleAnimatorListener);
                objectAnimatorOfPropertyValuesHolder.start();
                // Called as soon as the animation starts, before ScaleAnimatorListener applies the
                // theme.
                menuThemeAdapter.onThemeSelected((ThemeBase) extra);
                break;
            default:
                com.applovin.impl.adview.activity.b.d.w((com.applovin.impl.adview.activity.b.d) data, (Activity) extra,
                        (com.applovin.impl.sdk.n_2) holder, view);
                break;
        }
    }
}
