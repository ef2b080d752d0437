/*
 * Sets a FloatingEmojiLayout's animationEnded flag once the first count bump animation ends;
 * FloatingEmojiManager checks that flag before playing the smaller bump on later clicks.
 */
package emoji.floating;

import android.view.animation.Animation;

import com.bralerix.inputmethod.keyboard.emoji.floatingemoji.FloatingEmojiLayout;

public final class EmojiAnimationEndListener implements Animation.AnimationListener {
    public final FloatingEmojiLayout layout;

    public EmojiAnimationEndListener(FloatingEmojiLayout floatingEmojiLayout) {
        this.layout = floatingEmojiLayout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Only the end event matters here; the repeat and start callbacks do nothing.
        this.layout.animationEnded.set(true);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
