/*
 * Routes system broadcasts, keyboard action broadcasts and event-bus messages into keyboard, input
 * and search state. SystemEventReceiver reacts to connectivity, ringer-mode, screen-off and
 * pending-text broadcasts, then passes every intent it gets on to delegateReceiver, so that field
 * must be assigned before the first broadcast arrives. KeyboardActionReceiver handles hide and
 * refresh requests by exact action string. onMessageEvent runs on the main thread once this object
 * is registered with an EventBus, and it switches on the message type. Both receivers are created
 * once in the constructor and kept in final fields.
 */
package app.system.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.keyboard.host.KeyboardLifecycle;
import app.keyboard.ui.KeyboardUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.subtype.AudioHapticManager;
import app.subtype.SubtypeSwitcher;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import app.sticker3.PointerTracker;
import app.event.EventMessage;
import app.tracking.KeyboardPrefs;
import input.InputController;
import suggestion.SuggestedWords;

import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;
import com.android.inputmethod.latin.LatinIME;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import search.SearchController;
import settings.SettingValue;

import vallanix.FloatModeManager;

public class InputEventReceiver {
    public final KeyboardActionReceiver keyboardActionReceiver;
    public final SystemEventReceiver systemEventReceiver;
    public DictionaryPackInstallBroadcastReceiver delegateReceiver;

    public InputEventReceiver() {
        keyboardActionReceiver = new KeyboardActionReceiver();
        systemEventReceiver = new SystemEventReceiver();
    }

    /**
     * Inner class, so it can only be created through an InputEventReceiver. The action branches
     * form an else-if chain, so at most one of them runs per intent.
     */
    public final class SystemEventReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Receive the broadcast from system
            final String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Starts false, so a broadcast that lacks the extra also marks the network as
                // connected.
                boolean noConnectivity = false;
                try {
                    noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                } catch (Exception e) {
                    // unreadable extras count as connected
                }
                SubtypeSwitcher.INSTANCE.networkConnected = !noConnectivity;
                final KeyboardView kv = KeyboardUtils.getKeyboardView();
                if (kv != null) {
                    // The key's state comes from isNetworkSatisfied(), which is read after
                    // networkConnected has been updated above.
                    final boolean netWorkOK = SubtypeSwitcher.INSTANCE.isNetworkSatisfied();
                    final Keyboard kb = kv.keyboard;
                    if (kb != null) {
                        // the key with code -7 is enabled only while the network is usable
                        Key key = kb.getKey(-7);
                        if (key != null) {
                            key.enabled = netWorkOK;
                            kv.invalidateKey(key);
                        }
                    }
                }
            } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // The ringer change is not read here: Void work is submitted in IO mode with
                // SoundModeCallback, and that callback's done() refreshes the sound state.
                WorkMan.getInstance()
                        .obtain(Void.class)
                        .submit(WorkMode.IO(), new SoundModeCallback());
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Each registered lifecycle listener releases its keyboard, and the raw Iterator
                // needs a cast for each element.
                Iterator iterator = LatinIME.instance.lifecycleListeners.iterator();
                while (iterator.hasNext()) {
                    ((KeyboardLifecycle) iterator.next()).releaseKeyboard();
                }
            } else if ("ACTION_UPDATE_PENDING_INPUT_TEXT".equals(intent.getAction())) {
                // getStringExtra gives null when the extra is absent, and that null then clears
                // pendingInputText.
                String pendingInputText = intent.getStringExtra("PENDING_INPUT_TEXT");
                LatinIME.instance.pendingInputText = pendingInputText;
            }

            // Runs for every intent, after the matching branch or when none matched, so the
            // delegate also sees connectivity, ringer and screen-off broadcasts.
            delegateReceiver.onReceive(context, intent);
        }

        public final class SoundModeCallback implements WorkMan.WorkSubmitCallback {

            @Override
            public final void done(final Object result) {
                // update the sound manager, in case the ringer mode change
                final AudioHapticManager audioHapticManager = AudioHapticManager.getInstance();
                // This is an assignment inside the condition: mEnableSound always takes the new value,
                // but the sound setting is applied only when sound should play.
                if (audioHapticManager.mEnableSound = audioHapticManager.shouldPlaySound()) {
                    KeyboardPrefs.applySoundSetting(true);
                }
            }
        }
    }

    public static final class KeyboardActionReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // Switching on a null string throws, so intents without an action are dropped first.
            if (action == null) {
                return;
            }

            switch (action) {
                case "action_hide_keybaord": {
                    LatinIME.instance.inputMethod.hideSoftInput(0, null);
                }
                break;
                case "action_refresh_keyboard": {
                    // Returns before any state is reset, so the float mode state and prefs keep
                    // their values.
                    if (LatinIME.instance.getResources() == null) {
                        return;
                    }
                    // Reset before the version check, so floatModeState becomes 0 on every SDK
                    // level once resources exist.
                    FloatModeManager.instance.floatModeState = 0;
                    KeyboardPrefs prefs =
                            (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
                    // On Android 12 (S) and newer the case ends here with ready set to true and no
                    // onConfigurationChanged call. Below that, onConfigurationChanged runs with
                    // the current configuration and ready ends false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        prefs.ready = true;
                        break;
                    }

                    LatinIME.instance.onConfigurationChanged(
                            LatinIME.instance.getResources().getConfiguration());
                    prefs.ready = false;
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * The type checks are separate ifs, but each tests a different type, so at most one acts on a
     * given message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // messages of type 24 carry a setting value
        if (message.type == 24 && message.obj instanceof SettingValue) {
            SettingValue setting = (SettingValue) message.obj;
            if ("main".equals(setting.key)) {
                PointerTracker.mainSetting = setting.value;
                PointerTracker.applyMainSetting();
            }
        }
        // Text picked in a panel (an emoji, a text art, a clipboard entry) is typed into the field.
        // A suggestion touched in the strip is picked for the composing word.
        if (message.type == 17 && message.obj instanceof String) {
            InputController controller = InputController.DEFAULT;
            // Suggestions are searched only while composing. Otherwise shown is null, index starts
            // at -1 and the text is committed directly.
            SuggestedWords shown = controller.settings.isComposing() ? controller.listener : null;
            // The loop below scans from the last suggestion backwards, so with duplicates the
            // highest index wins: words [a, b, a] and text a give index 2.
            int index = shown == null ? -1 : shown.words.size() - 1;
            while (index >= 0 && !shown.getWord(index).equals(message.obj)) index--;
            if (index >= 0) {
                controller.dispatcher.suggestionClickListener.onSuggestionPicked(index, shown.getInfo(index));
            } else {
                controller.commitText((String) message.obj, true);
            }
        }
        // The toolbar's search button (4) opens the search panel over the input board's function
        // strip; the panel's back button (5) closes it.
        if (message.type == 4) {
            SearchController.open(KeyboardUtils.<KeyboardContainerModule>getModule(BoardType.BOARD_INPUT).functionStrip);
        }
        // Acts only while a search panel is open. The request is posted to that panel's handler,
        // so it runs later on the handler's looper, not inside this call.
        if (message.type == 5 && SearchController.current != null) {
            SearchController.current.handler.sendEmptyMessage(1025);
        }
    }

}
