/*
 * Shows a new Keyboard in the KeyboardView and drives the space key's fade and the language switch
 * guide that follow. loadKeyboard asks the session's KeyboardFactory for a keyboard and passes it
 * to switchKeyboard. switchKeyboard clears key previews, ties one key's enabled state to network
 * status, runs the space animation once per view and publishes the keyboard to InputController.
 * pendingAnimation selects the logo fade-out for that animation and is reset after every switch.
 * updateLanguageGuide runs either at once or through the listener handed to the logo fade-out
 * animator; it hides the guide while an update is pending and otherwise may add one.
 */
package app.keyboard.controls;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import app.ContextHolder;
import app.board.module.KeyboardContainerModule;
import app.feature.FeatureConfigManager;
import app.keyboard.ui.KeyboardAnimator;
import app.keyboard.ui.KeyboardUtils;
import app.keyboard.ui.LogoFadeInAnimatorListener;
import app.keyboard.ui.LogoFadeInUpdateListener;
import app.keyboard.ui.LogoFadeOutAnimatorListener;
import app.keyboard.ui.LogoFadeOutUpdateListener;
import app.keyboard.ui.SpaceAlphaAnimatorListener;
import app.keyboard.ui.SpaceAlphaUpdateListener;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import app.sticker3.KeyboardFactory;
import app.sticker3.KeyboardInfo;
import app.subtype.SubtypeSwitcher;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.PreferenceUtils2;
import com.bralerix.widget.LanguageSwitchGuideView;
import gesture.KeyboardHost;
import input.InputController;
import base.BaseItem;

import java.util.concurrent.ExecutorService;

public class KeyboardSwitchController extends BaseItem implements KeyboardHost.KeyboardHostListener {
    public KeyboardContainerModule keyboardSession;
    public Key currentKey;
    /**
     * Unboxed in switchKeyboard, so it must be non-null there; attachView sets it to false and
     * every switch resets it.
     */
    public Boolean pendingAnimation;
    public int pendingIndex = -1;
    public KeyboardView keyboardView;
    public LanguageSwitchGuideView guideView;


    @Override
    public final void onDestroy() {

    }

    @Override
    public final void attachView(Object session) {
        this.keyboardSession = (KeyboardContainerModule) session;
        pendingAnimation = false;
        keyboardView = (KeyboardView) itemView;
    }

    /**
     * Builds a keyboard from the session's factory and shows it: type 6 around currentKey when one
     * is set, else type 0 with no key. Does nothing before the factory exists.
     */
    public final void loadKeyboard() {
        KeyboardFactory keyboardFactory = keyboardSession.keyboardSet;
        if (keyboardFactory == null) {
            return;
        }
        if (currentKey != null) {
            switchKeyboard(keyboardFactory.createKeyboard(6, currentKey));
            return;
        }
        Keyboard keyboard = keyboardFactory.createKeyboard(0, null);
        switchKeyboard(keyboard);
    }

    public final void switchKeyboard(Keyboard keyboard) {
        // keyboardView is used unconditionally from the next statement on, so attachView must have
        // run before any switch.
        if (keyboardView != null) {
            KeyPreviewController previewController = keyboardView.keyPreviewController;
            if (previewController != null) {
                previewController.clearPreviews();
            }
        }
        // Captured before the swap so that the locale comparison below can see the old keyboard.
        Keyboard previousKeyboard = keyboardView.getKeyboard();
        keyboardView.setKeyboard(keyboard);
        KeyboardView keyboardView = this.keyboardView;
        boolean networkSatisfied = SubtypeSwitcher.INSTANCE.isNetworkSatisfied();
        Keyboard shownKeyboard = keyboardView.keyboard;
        if (shownKeyboard != null) {
            // The key with code -7 is enabled only while SubtypeSwitcher reports the network
            // requirement as met, and only that key is redrawn.
            Key key = shownKeyboard.findKey(-7);
            if (key != null) {
                key.enabled = networkSatisfied;
                keyboardView.invalidateKey(key);
            }
        }
        KeyboardInfo keyboardInfo = keyboard.info;
        // True on the first keyboard or on a locale change: en_US to de_DE gives true, en_US to
        // en_US gives false. It only matters on the plain alpha path.
        boolean update = previousKeyboard == null
                || !keyboardInfo.locale.equals(previousKeyboard.info.locale);
        keyboardInfo.locale.toString().equals("zz");
        // Shows the language guide once the space logo animation has ended.
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {}

            @Override
            public final void onAnimationEnd(Animator animator) {
                updateLanguageGuide();
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {}

            @Override
            public final void onAnimationStart(Animator animator) {}
        };
        boolean animation = pendingAnimation;
        boolean logoFadeStarted = false;
        // The space animation block runs once per view, because spaceAnimationStarted is set here
        // and never cleared in this class.
        if (!keyboardView.spaceAnimationStarted) {
            keyboardView.spaceAnimationStarted = true;
            keyboardView.spaceAnimator.start();
            ExecutorService executor = FeatureConfigManager.executor;
            int logoAnimation = FeatureConfigManager.InstanceHolder.INSTANCE.getInt("feature_space_new_logo_animation_on", 0);
            KeyboardAnimator animator = keyboardView.keyAnimator;
            // Logo path, taken only when the feature flag is positive and pendingAnimation was
            // true. Both logo animators are built once and reused. Only the fade-out is started
            // here: from 153 to 0 over 500 ms after a 1000 ms delay, and its listener receives the
            // guide listener above.
            if (logoAnimation > 0 && animation) {
                if (animator.logoFadeInAnimator == null) {
                    animator.logoFadeInAnimator = ValueAnimator.ofInt(0, 127);
                    animator.logoFadeInAnimator.setStartDelay(0L);
                    animator.logoFadeInAnimator.setDuration(500L);
                    animator.logoFadeInAnimator.addUpdateListener(new LogoFadeInUpdateListener(animator, keyboardView));
                    animator.logoFadeInAnimator.addListener(new LogoFadeInAnimatorListener(animator, keyboardView));
                }
                if (animator.logoFadeOutAnimator == null) {
                    animator.logoFadeOutAnimator = ValueAnimator.ofInt(153, 0);
                    animator.logoFadeOutAnimator.setStartDelay(1000L);
                    animator.logoFadeOutAnimator.setDuration(500L);
                    animator.logoFadeOutAnimator.addUpdateListener(new LogoFadeOutUpdateListener(animator, keyboardView));
                    animator.logoFadeOutAnimator.addListener(new LogoFadeOutAnimatorListener(animator, listener, keyboardView));
                }
                // Any running space or logo animation is cancelled so that only the fade-out runs,
                // and alpha is set to its start value, 153, before it starts.
                ValueAnimator alphaAnimator = animator.alphaAnimator;
                if (alphaAnimator != null && alphaAnimator.isStarted()) {
                    animator.alphaAnimator.cancel();
                }
                if (animator.logoFadeOutAnimator.isStarted()) {
                    animator.logoFadeOutAnimator.cancel();
                }
                if (animator.logoFadeInAnimator.isStarted()) {
                    animator.logoFadeInAnimator.cancel();
                }
                animator.alpha = 153;
                animator.logoFadeOutAnimator.start();
                logoFadeStarted = true;
                keyboardView.invalidateKey(animator.spaceKey);
            } else {
                // Plain path: the alpha animator fades the space key from 255 to 128 in 200 ms
                // after a 1200 ms delay. It restarts from 255 only on a locale change; otherwise
                // alpha jumps straight to its end value, 128.
                if (animator.alphaAnimator == null) {
                    animator.alphaAnimator = ValueAnimator.ofInt(255, 128);
                    animator.alphaAnimator.setDuration(200L);
                    animator.alphaAnimator.setStartDelay(1200L);
                    animator.alphaAnimator.addUpdateListener(new SpaceAlphaUpdateListener(animator, keyboardView));
                    animator.alphaAnimator.addListener(new SpaceAlphaAnimatorListener(animator, keyboardView));
                }
                if (update) {
                    if (animator.alphaAnimator.isStarted()) {
                        animator.alphaAnimator.cancel();
                    }
                    ValueAnimator fadeOutAnimator = animator.logoFadeOutAnimator;
                    if (fadeOutAnimator != null && fadeOutAnimator.isStarted()) {
                        animator.logoFadeOutAnimator.cancel();
                    }
                    ValueAnimator fadeInAnimator = animator.logoFadeInAnimator;
                    if (fadeInAnimator != null && fadeInAnimator.isStarted()) {
                        animator.logoFadeInAnimator.cancel();
                    }
                    animator.alpha = 255;
                    animator.alphaAnimator.start();
                } else {
                    animator.alpha = 128;
                }
                keyboardView.invalidateKey(animator.spaceKey);
            }
        }
        // Cleared after each switch, so the logo animation needs a fresh request for the next one.
        pendingAnimation = false;
        // Makes the new keyboard the input type info of the default dispatcher.
        InputController.DEFAULT.dispatcher.inputTypeInfo = keyboard;
        ExecutorService executor = FeatureConfigManager.executor;
        // When the logo fade-out was started in this switch, the guide update is left to the
        // listener given to the logo fade-out animator.
        boolean logoAnimationOff = FeatureConfigManager.InstanceHolder.INSTANCE.getInt("feature_space_new_logo_animation_on", 0) == 0
                || !logoFadeStarted;
        if (logoAnimationOff) {
            updateLanguageGuide();
        }
    }

    /**
     * Hides the guide while an update is pending; otherwise shows any existing guide content and
     * may create a new guide.
     */
    public final void updateLanguageGuide() {
        if (UpdateFlags.isUpdatePending()) {
            LanguageSwitchGuideView.showing = false;
            LanguageSwitchGuideView guideView = this.guideView;
            if (guideView != null) {
                View contentView = guideView.contentView;
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            }
        }
        else {
            LanguageSwitchGuideView guideView = this.guideView;
            if (guideView != null) {
                View contentView = guideView.contentView;
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
            Context context = ContextHolder.getInstance().getContext();
            // A new guide needs all of these: none already showing, more than one active language,
            // no text input, the guide preference still false, and the board on screen.
            if (!LanguageSwitchGuideView.showing && SubtypeContainer.getInstance().activeSubtypes.size() > 1
                    && !KeyboardUtils.isTextInput()
                    && !PreferenceUtils2.getBoolean("language_switch_guide_showed", false)
                    && KeyboardUtils.isBoardShown()) {

                // The new view becomes guideView, so later calls show or hide this one.
                LanguageSwitchGuideView view = new LanguageSwitchGuideView(context);
                view.mode = 0;
                view.init(context);
                this.guideView = view;
                try {
                    KeyboardUtils.getKeyboardContainer().addView(this.guideView);
                } catch (NullPointerException e) {
                    ErrorReporter.report(e);
                }

            }
        }
    }

}
