/*
 * Keeps MenuThemeAdapter.isAnimating true from the start of a card's scale animation until it is
 * cancelled or ends. At the end it dispatches BOARD_MENU through KeyboardUtils and then applies
 * the chosen theme. Android's animator also calls onAnimationEnd after a cancel, so a cancelled
 * animation still applies it.
 */
package app.common.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.keyboard.ui.KeyboardUtils;
import app.board.BoardType;

public final class ScaleAnimatorListener extends AnimatorListenerAdapter {

    public final MenuThemeAdapter adapter;
    public final ThemeBase item;

    public ScaleAnimatorListener(MenuThemeAdapter menuThemeAdapter, ThemeBase themeBase) {
        adapter = menuThemeAdapter;
        item = themeBase;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        adapter.isAnimating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        adapter.isAnimating = false;
        KeyboardUtils.dispatch(BoardType.BOARD_MENU);
        ThemeManager.BelteTra.INSTANCE.applyTheme(item);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        adapter.isAnimating = true;
    }
}
