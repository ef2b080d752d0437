/*
 * Handles clicks on keyboard entry points, choosing the behavior from the action code given at
 * construction. Action 0 hides the keyboard window, switches to the menu board and launches the
 * main activity at tab 2, child tab 5, then tracks the click. Action 1 opens the layout board. Any
 * other code opens the new-theme board unless an update is pending, and turns off the new-theme
 * badge flag if it was on.
 */
package app.sticker3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.ui.main.MainActivity;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.utils.app.PreferenceUtils2;
import config.BuildConfig;
import app.keyboard.ui.KeyboardUtils;
import app.keyboard.host.ActivityLauncher;
import app.splash.SplashArgs;
import app.newtheme.NewThemePrefs;
import app.event.EventMessage;
import app.board.BoardType;

import org.greenrobot.eventbus.EventBus;

public final class StickerEntryClickListener implements View.OnClickListener {
    public final int action;

    public StickerEntryClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Context context = view.getContext();
                // Without a context nothing happens, and no tracking event is sent.
                if (context != null) {
                    BuildConfig.source = "keyboard_history_add_sticker";
                    LatinIME.instance.hideWindow();
                    KeyboardUtils.dispatch(BoardType.BOARD_MENU);
                    int defaultTab = MainActivity.DEFAULT_TAB;
                    // The intent and the splash args both carry main tab 2 and child tab 5.
                    Intent intent = MainActivity.IntentBuilder.INSTANCE.createIntent(context, 2, 5);
                    SplashArgs splashArgs = new SplashArgs();
                    splashArgs.mainTab = 2;
                    splashArgs.childTab = 5;
                    splashArgs.setSource("keyboard_lock_recommend_sticker");
                    ActivityLauncher.startIntent(intent, splashArgs, false);
                    TrackSpec trackSpec = new TrackSpec();
                    trackSpec.putExtra("source", "sticker");
                    BundleHelper.Companion.trackEvent("getContext(...)", trackSpec, "history", "add_click");
                    return;
                }
                return;
            case 1:
                KeyboardUtils.dispatchIntent(BoardType.BOARD_LAYOUT, null);
                return;
            default:
                // While an update is pending, the click is ignored.
                if (!UpdateFlags.isUpdatePending()) {
                    KeyboardUtils.dispatchIntent(BoardType.BOARD_NEWTHEME, null);
                    TrackSpec trackSpec = new TrackSpec();
                    trackSpec.setPageName("keyboard_newtheme");
                    BundleHelper.Companion.trackEvent("getContext(...)", trackSpec, "keyboard_page", "show");
                    // Resets the in-memory flag, the show count and the stored preference, then
                    // posts EventMessage 53 with false.
                    if (Boolean.TRUE.equals(NewThemePrefs.INSTANCE.getRedEnabled())) {
                        NewThemePrefs.INSTANCE.setRedEnabled(false);
                        NewThemePrefs.INSTANCE.setShowCount(0);
                        PreferenceUtils2.setBoolean("pref_new_theme_red_enable", false);
                        EventBus.getDefault().post(new EventMessage(53, false));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
