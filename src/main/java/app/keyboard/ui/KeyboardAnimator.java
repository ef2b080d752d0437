package app.keyboard.ui;

import android.animation.ValueAnimator;

import app.sticker3.Key;

/**
 * The space key's label fade after a keyboard switch: alpha is the label's current alpha (0-255),
 * spaceKey the key it is drawn on. Either the plain fade (alphaAnimator) runs, or the logo fade out
 * then in.
 */
public final class KeyboardAnimator {
    public ValueAnimator alphaAnimator;
    public ValueAnimator logoFadeInAnimator;
    public ValueAnimator logoFadeOutAnimator;
    public int alpha = 255;
    public Key spaceKey;
}
