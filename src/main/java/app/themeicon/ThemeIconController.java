/*
 * Binds the toolbar theme icon. A click hides the keyboard and opens the theme screen, and a
 * ThemeIconPopup created in bind shows an animated hint over the icon. bind must run before any
 * event or onDestroy, because it creates that holder and registers with EventBus; onDestroy undoes
 * the registration and hides the hint. Main-thread events either hide the hint or count it and
 * schedule a new one.
 */
package app.themeicon;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.utils.app.PreferenceUtils2;

import app.ContextHolder;
import app.board.BoardType;
import entry.EntryBinder;
import app.event.EventMessage;
import app.keyboard.ui.KeyboardUtils;
import app.misc.CommonUtils;
import app.splash.SplashArgs;
import suggestion2.SuggestionGenerator;
import config.BuildConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeIconController extends EntryBinder {
    /**
     * Static so ShowPopupTask can show the same image.
     */
    public static Drawable iconDrawable;
    public ImageView iconView;
    public ThemeIconPopup popupHolder;

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        popupHolder.hidePopup();
    }

    @Override
    public final void bind(EntryModel entryModel) {
        // Paired with the unregister in onDestroy, since EventBus rejects a subscriber that is
        // registered twice.
        EventBus.getDefault().register(this);
        this.iconView = (ImageView) holder.findView(R.id.entry_image_button).view;
        iconDrawable = iconView.getDrawable();
        holder.view.setOnClickListener(new IconClickListener());

        ThemeIconPopup popup = new ThemeIconPopup();
        Context context = holder.getContext();
        Application app = (Application) context.getApplicationContext();

        popup.showCount = PreferenceUtils2.getInt("theme_anim_show_count_v2", 0);
        popup.showTask = new ShowPopupTask(popup);
        popup.iconController = this;
        popup.iconView = this.iconView;

        popupHolder = popup;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        switch (eventMessage.type) {
            case 2:
            case 3:
            case 4:
            case 22:
            case 28:
            case 30:
            case 41:
                popupHolder.hidePopup();
                break;
            case 34:
                // For type 34 with a visible icon, any current or pending hint is cleared first so
                // repeated events don't stack. Then the count is bumped and saved, and the first
                // show time is recorded; e.g. a stored count of 0 becomes 1 and the time is
                // written.
                if (iconView.isShown()) {
                    ThemeIconPopup popup = this.popupHolder;
                    View iv = popup.iconView;
                    if (iv != null) {
                        popup.hidePopup();
                        PreferenceUtils2.putInt("theme_anim_show_count_v2", ++popup.showCount);
                        if (popup.showCount == 1) {
                            PreferenceUtils2.putLong("theme_anim_first_show_time_v2", System.currentTimeMillis());
                        }
                        // After the 300 ms delay ShowPopupTask runs, and it rechecks that the
                        // keyboard is still up.
                        iv.postDelayed(popup.showTask, 300L);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Also attached to the hint popup, so tapping the hint acts like tapping the icon. Clicks are
     * ignored while an update is pending.
     */
    public final class IconClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            if (UpdateFlags.isUpdatePending()) {
                return;
            }

            SuggestionGenerator.getInstance().stripEntry.dismiss();
            PreferenceUtils2.putBoolean("theme_icon_clicked_v2", true);

            // The IME window is hidden and the menu board dispatched before the theme screen opens
            // on tab 0.
            LatinIME.k.hideWindow();
            KeyboardUtils.dispatch(BoardType.BOARD_MENU);

            BuildConfig.source = "keyboard_theme_toolbar";
            Context context = ContextHolder.getInstance().getContext();
            SplashArgs args = new SplashArgs();
            args.mainTab = 0;
            CommonUtils.launchEntry(context, args);
        }
    }
}
