/*
 * Switches the keyboard's input language and shows an input options dialog. Its `BaseItem`
 * lifecycle registers it with `InputController.DEFAULT` and the default `EventBus` on view
 * creation and undoes both on destroy. Language changes come in by locale text through
 * `shouldHandle` or by direction through `onKey`. Either path calls
 * `KeyboardUtils.onSubtypeChanged`, posts event messages 1 and 7 and clears the popup manager's
 * previous popup. Message 7 comes back through `onMessageEvent` and closes the options dialog.
 * `onFinish` builds that dialog once, reuses it afterwards, and routes its choices through
 * `optionsListener`.
 */
package app.keyboard.controls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.PreferenceUtils2;

import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.subtype.SubtypeSwitcher;
import app.keyboard.ui.KeyboardUtils;
import app.event.EventMessage;
import gesture.KeyboardHost;
import input.InputController;
import input.InputListener;
import keyboard.popup.PopupManager;
import suggestion.SuggestedWords;
import item.BaseItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageSwitcher extends BaseItem implements InputListener {

    /**
     * Built on the first `onFinish` and reused after that; null until then.
     */
    public AlertDialog optionsDialog;
    /**
     * Item 0 opens the language chooser and item 1 opens settings, matching the item order built
     * in `onFinish`.
     */
    public final DialogInterface.OnClickListener optionsListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Closes the dialog before launching, so it does not stay over the keyboard while the
            // activity opens.
            dialog.dismiss();
            final Intent intent = new Intent();
            switch (which) {
                case 0:
                    intent.setClass(itemView.getContext(), LanguageChooserActivity.class);
                    break;
                case 1:
                    intent.setClass(itemView.getContext(), SettingsActivity.class);
                    break;

            }

            // `FLAG_ACTIVITY_NEW_TASK` is required because the context here is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            itemView.getContext().startActivity(intent);
        }
    };
    public KeyboardView keyboardView;

    @Override
    public final void onCreateView(Object view) {
        keyboardView = (KeyboardView) itemView;
        // Registers this object to receive the controller's `onText`, `onKey`, `onSuggestions`,
        // `onFinish` and `onSelectionChanged` callbacks.
        InputController.DEFAULT.postWeakListener(this);
        // Needed for `onMessageEvent`; must be paired with the `unregister` in `onDestroy`.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        InputController.DEFAULT.postListener(this);
        // Dismisses a dialog left open, since it is attached to this keyboard's window token.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onText(String text) {

    }

    @Override
    public final boolean shouldHandle(String text) {

        // Picks a subtype from the locale text and switches to it only if it is active. Returns
        // true whatever the outcome. For example, with locales "en" and "en_US", the text "en_US"
        // stops on the exact match, while "en_GB" keeps "en" as its prefix match.
        final Context context = itemView.getContext();
        InputSubtype candidate = null;
        final ArrayList<InputSubtype> subtypes = SubtypeContainer.getInstance().allSubtypes;
        // An exact locale match wins; otherwise the last prefix match is used
        for (final InputSubtype subtype : subtypes) {
            final String key = subtype.locale;
            if (text.equals(key)) {
                candidate = subtype;
                break;
            }
            if (text.startsWith(key)) {
                candidate = subtype;
            }
        }
        // Subtypes that are known but not enabled are ignored, so the call changes nothing.
        if (SubtypeContainer.getInstance().activeSubtypes.contains(candidate)) {
            KeyboardUtils.onSubtypeChanged(candidate);
            // Same notifications as in `onKey`; message 7 also closes the options dialog through
            // `onMessageEvent`.
            EventBus.getDefault().post(new EventMessage(1, null));
            EventBus.getDefault().post(new EventMessage(7, null));
            PopupManager.getInstance().previousPopup = null;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Runs on the main thread, so the dialog can be dismissed here directly.
        if (message.type == 7) {
            if (optionsDialog != null && optionsDialog.isShowing()) {
                optionsDialog.dismiss();
            }
        }
    }

    @Override
    public final void onSuggestions(SuggestedWords suggestedWords, boolean hasBestSuggestion) {
        // The input board's strip shows them above the keys.
        KeyboardContainerModule board = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
        // Suggestions are dropped when the input board or its strip is not present.
        if (board != null && board.functionStrip != null) {
            board.functionStrip.showSuggestions(suggestedWords);
        }
    }

    @Override
    public final boolean onKey(int keyCode) {
        final Context context = itemView.getContext();
        // Fallback subtype, used only when no next or previous active subtype can be resolved.
        InputSubtype candidate = SubtypeSwitcher.defaultSubtype;
        // A positive `keyCode` moves forward and zero or a negative one moves backward. Both paths
        // share the same shape.
        if (keyCode > 0) {
            // Move to the next active subtype, wrapping around to the first
            final int nextIndex;
            final int currentIndex;
            final InputSubtype nextSubtype;
            final SubtypeContainer subtypeContainer = SubtypeContainer.getInstance();
            final ArrayList<InputSubtype> activeSubtypes = subtypeContainer.activeSubtypes;
            if (activeSubtypes == null) {
                final String exceptionInfo = "SubtypeContainer.getNextSubtype has problem! mActiveSubtypeDatas is null!";
                ErrorReporter.reportException(new Exception(exceptionInfo));
                nextSubtype = null;
            } else {
                currentIndex = subtypeContainer.currentIndex;
                // Wraps at the end. With 3 active subtypes, index 2 goes to 0 and index 1 goes to
                // 2.
                nextIndex = (currentIndex + 1) >= activeSubtypes.size() ? 0 : currentIndex + 1;
                // The container index is updated before the lookup, so `getSubtypeByIndex` and the
                // stored preference both see the new position.
                subtypeContainer.currentIndex = nextIndex;
                nextSubtype = subtypeContainer.getSubtypeByIndex(nextIndex);
            }
            if (nextSubtype != null) {
                // Persists the new index and clears the shadow flag, so the chosen subtype is
                // restored later.
                PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", subtypeContainer.currentIndex);
                PreferenceUtils2.putBoolean("PREF_SUBTYPE_SHADOW", false);
                candidate = nextSubtype;
            } else {
                // Without a resolvable subtype, the container is reset to the default.
                subtypeContainer.setCurrentSubtype(candidate);
            }
            KeyboardUtils.onSubtypeChanged(candidate);
        } else {
            // Move to the previous active subtype, wrapping around to the last
            final int lastIndex;
            final int currentIndex;
            final InputSubtype lastSubtype;
            final SubtypeContainer subtypeContainer = SubtypeContainer.getInstance();
            final ArrayList<InputSubtype> activeSubtypes = subtypeContainer.activeSubtypes;
            if (activeSubtypes == null) {
                final String exceptionInfo = "SubtypeContainer.getLastSubtype has problem! mActiveSubtypeDatas is null!";
                ErrorReporter.reportException(new Exception(exceptionInfo));
                lastSubtype = null;
            } else {
                currentIndex = subtypeContainer.currentIndex;
                // Wraps at the start. With 3 active subtypes, index 0 goes to 2 and index 2 goes
                // to 1.
                lastIndex = (currentIndex - 1) < 0 ? activeSubtypes.size() - 1 : currentIndex - 1;
                subtypeContainer.currentIndex = lastIndex;
                lastSubtype = subtypeContainer.getSubtypeByIndex(lastIndex);
            }
            if (lastSubtype != null) {
                PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", subtypeContainer.currentIndex);
                PreferenceUtils2.putBoolean("PREF_SUBTYPE_SHADOW", false);
                candidate = lastSubtype;
            } else {
                subtypeContainer.setCurrentSubtype(candidate);
            }
            KeyboardUtils.onSubtypeChanged(candidate);
        }
        // Lets other components refresh for the new language; message 7 also closes this item's
        // options dialog.
        EventBus.getDefault().post(new EventMessage(1, null));
        EventBus.getDefault().post(new EventMessage(7, null));
        // Drops the remembered popup, because it belongs to the previous layout.
        PopupManager.getInstance().previousPopup = null;
        return true;
    }

    @Override
    public final void onFinish() {
        // The dialog is attached to the keyboard's window token, so nothing is shown until the
        // view is attached to a window.
        if (keyboardView == null || keyboardView.getWindowToken() == null) return;
        Dialog alertDialog = optionsDialog;
        final CharSequence title;
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            title = itemView.getContext().getString(R.string.english_ime_input_options);
            final CharSequence ivt = itemView.getContext().getString(R.string.language_selection_title);
            // Label of the settings activity, resolved through `getCurrentSystemTitleId`.
            final CharSequence isp = itemView.getContext().getString(getCurrentSystemTitleId(itemView.getContext()));
            final boolean cancelable = true;
            final boolean canceledOnTouchOutside = true;
            final CharSequence[] items = new CharSequence[]{ivt, isp};
            // Built on the input method service instance held in `LatinIME.k`, since this item has
            // no activity to own the dialog.
            alertDialog = new AlertDialog.Builder(LatinIME.k)
                    .setItems(items, optionsListener)
                    .setTitle(title)
                    .create();
            // Cached so that later calls take the `show`-only branch above.
            optionsDialog = (AlertDialog) alertDialog;
            alertDialog.setCancelable(cancelable);
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Attach the dialog to the keyboard window so it can show from the IME
            final Window window = alertDialog.getWindow();
            final WindowManager.LayoutParams tabs = window.getAttributes();
            // Without the keyboard's token and an attached-dialog type, an input method window
            // cannot show a dialog.
            tabs.token = keyboardView.getWindowToken();
            tabs.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(tabs);
            // Changes how the focusable dialog window interacts with the input method, so opening
            // it is not tied to keyboard focus.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alertDialog.show();
        }
    }

    /**
     * Returns the settings activity's label resource from the package manager. Returns 0 when the
     * activity cannot be found or declares no label resource.
     */
    private int getCurrentSystemTitleId(Context context) {
        int titleId = 0;
        final ComponentName systemSettingsActivity = new ComponentName(context, SettingsActivity.class);
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ActivityInfo activityInfo = packageManager.getActivityInfo(systemSettingsActivity, 0);
            if (activityInfo != null) {
                titleId = activityInfo.labelRes;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to a title id of 0
        }

        return titleId;
    }

    @Override
    public final void onSelectionChanged(int end, int start) {
        final KeyboardHost host = KeyboardUtils.getKeyboardLayout();
        if (host != null) {
            // The second argument is stored as the host's `selectionEnd` before both values are
            // forwarded.
            host.selectionEnd = start;
            host.notifySelection(end, start);
        }
    }
}
