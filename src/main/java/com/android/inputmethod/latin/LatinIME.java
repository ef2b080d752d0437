/*
 * Runs the keyboard as an input method service. onCreate publishes the service in the static
 * fields and wires the shared InputController.DEFAULT to a new input buffer, composer and
 * dictionary service, plus a SuggestController whose suggestion handler runs on its own "suggest"
 * thread. It then adds the view controller and an InputEventHandler as lifecycle listeners and
 * registers eventReceiver for system, local, package and EventBus events. Later framework
 * callbacks, most after their superclass call, are handed to those listeners in list order. A
 * theme change or the settings' ready flag makes the next onStartInputView rebuild the input view,
 * and onDestroy undoes the registrations, stops the thread and clears the statics.
 */
package com.android.inputmethod.latin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.analytics2.ThemeManager;
import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.dispatch2.DispatchRunnable;
import app.keyboard.host.KeyboardLifecycle;
import app.keyboard.host.KeyboardViewController;
import app.keyboard.ui.KeyboardUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.subtype.AudioHapticManager;
import app.tracking.KeyboardPrefs;
import app.subtype.SubtypeSwitcher;
import app.subtype.WordComposer;
import app.system.events.DeviceConfigState;
import app.system.events.InputEventHandler;
import app.system.events.InputEventReceiver;
import app.system.events.InputSession;
import dictionary.DictionaryService;
import input.InputBuffer;
import input.InputController;
import input.SuggestController;
import input.SuggestionClickListener;
import word.SuggestionSettings;

/**
 * The keyboard service. It creates the keyboard's view controller and typing engine, hands every
 * input-method callback on to the registered lifecycle listeners, and registers the receivers.
 */
public class LatinIME extends InputMethodService {
    /** The running service, or null. */
    public static LatinIME instance;
    /** The same running service, under the name part of the code reads. */
    public static LatinIME k;

    /**
     * The first listener in lifecycleListeners; its rootView becomes the input view and is what
     * onComputeInsets measures.
     */
    public final KeyboardViewController viewController = new KeyboardViewController();
    /**
     * Filled only in onCreate, view controller first, so every forwarded callback reaches the view
     * controller before the InputEventHandler.
     */
    public final ArrayList<KeyboardLifecycle> lifecycleListeners = new ArrayList<>();
    /**
     * Owns the three broadcast receivers and is itself the EventBus subscriber; each is registered
     * in onCreate and released in onDestroy.
     */
    public final InputEventReceiver eventReceiver = new InputEventReceiver();
    /**
     * Null until the framework calls onCreateInputMethodInterface.
     */
    public InputMethodImpl inputMethod;
    public String pendingInputText;
    /** The keyboard's input view once created, or null: content is committed only while it exists. */
    public View a;
    /** A theme was applied (or downloaded) while the keyboard ran: its input view is made again on it when it next shows. */
    private boolean themeChanged;
    /** The thread the suggestions are worked out on; quit when the service is destroyed. */
    private HandlerThread suggestThread;

    /** Hands the service to a job posted for later (see DispatchRunnable, type 4). */
    public static final class Delegate {
        public final LatinIME ime;

        public Delegate(LatinIME ime) {
            this.ime = ime;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any wiring below and cleared at the very end of onDestroy, so code
        // reading the statics sees null once the service is gone.
        instance = this;
        k = this;
        // Seeds the orientation so the first onConfigurationChanged has an earlier value for its
        // listeners to compare against.
        DeviceConfigState.instance.orientation = getResources().getConfiguration().orientation;
        SubtypeSwitcher.initialize(this);
        AudioHapticManager.getInstance();
        AudioHapticManager.initServices();
        InputSession.instance.inputMethod = this;

        // DEFAULT is one shared controller: each service creation overwrites its fields, so a
        // re-created service takes over the same object.
        InputController controller = InputController.DEFAULT;
        controller.ime = this;
        controller.inputBuffer = new InputBuffer(this);
        controller.settings = new WordComposer();
        SuggestController dispatcher = new SuggestController();
        dispatcher.inputState = controller;
        dispatcher.settings = new SuggestionSettings();
        // HandlerThread.getLooper returns null for a thread not yet started, so start must come
        // before the SuggestHandler gets its looper; messages to that handler then run off the
        // main thread.
        suggestThread = new HandlerThread("suggest");
        suggestThread.start();
        dispatcher.uiHandler = dispatcher.new SuggestHandler(suggestThread.getLooper());
        dispatcher.mainHandler = dispatcher.new ResultHandler();
        dispatcher.listenerHandler = dispatcher.new ListenerHandler();
        dispatcher.listeners = new ArrayList();
        dispatcher.suggestionClickListener = new SuggestionClickListener(dispatcher);
        // The dispatcher and dictionary service are set before rebuildEngine, and engine is read
        // only after it, so setLocale cannot move above that call.
        controller.dispatcher = dispatcher;
        controller.config = new DictionaryService(this);
        controller.rebuildEngine();
        controller.engine.setLocale(SubtypeSwitcher.INSTANCE.getLocale());

        // Listeners are added and told onCreate only once the controller and its engine are in
        // place.
        lifecycleListeners.add(viewController);
        lifecycleListeners.add(new InputEventHandler());
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.onCreate();
        }

        // Built here because the package filter below registers it; onDestroy unregisters the same
        // instance.
        eventReceiver.delegateReceiver = new DictionaryPackInstallBroadcastReceiver(this);
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // A custom action in the system filter; on API 33 and later this receiver is not exported,
        // so other apps cannot deliver it.
        systemFilter.addAction("ACTION_UPDATE_PENDING_INPUT_TEXT");
        register(eventReceiver.systemEventReceiver, systemFilter);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("action_hide_keybaord");
        actionFilter.addAction("action_refresh_keyboard");
        // LocalBroadcastManager delivers only within this process, so these two actions need no
        // export flag.
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver.keyboardActionReceiver, actionFilter);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with no data scheme matches
        // no intent that has data, so without this line none of the three actions would arrive.
        packageFilter.addDataScheme("package");
        register(eventReceiver.delegateReceiver, packageFilter);
        EventBus.getDefault().register(eventReceiver);
        // The listener only sets a flag; the input view is rebuilt at the next onStartInputView,
        // not while the keyboard is showing.
        ThemeManager.getInstance().themeChangeListener = theme -> themeChanged = true;
    }

    /** The receivers hear the system and this app only. */
    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33; older versions take the
        // two-argument overload, where a runtime receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        // Kept in the public field so the object the framework got can be reached later.
        inputMethod = new InputMethodImpl();
        return inputMethod;
    }

    @Override
    public View onCreateInputView() {
        // The root is read only after every listener's onAttach has run; a null root leaves a null
        // as well.
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.onAttach(this);
        }
        a = viewController.rootView;
        return a;
    }

    /**
     * The window is as high as the screen, the keyboard at the bottom of its root (InputRootView), so that key
     * previews and more-keys panels show above the keys: only what the root shows (the keyboard, its boards and
     * popups) takes touches and room from the app.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        // The framework's default insets are computed first; the early return keeps them when
        // there is no shown root or the editor is fullscreen.
        super.onComputeInsets(outInsets);
        ViewGroup root = viewController.rootView;
        if (root == null || !root.isShown() || isFullscreenMode()) {
            return;
        }
        // Starts at the root's bottom edge and moves up to the highest visible child with a
        // height. Example: root 2000 px tall, keyboard child at top 1300, popup child at top 900,
        // so top is 900; with no such child top stays 2000 and nothing of the app is covered.
        int top = root.getHeight();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getHeight() > 0) {
                top = Math.min(top, child.getTop());
            }
        }
        // getLocationInWindow turns the root-relative top into window coordinates: a root placed
        // at y 100 with top 900 gives insets of 1000.
        int[] location = new int[2];
        root.getLocationInWindow(location);
        outInsets.contentTopInsets = location[1] + top;
        outInsets.visibleTopInsets = location[1] + top;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.onStartInput(attribute);
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // A setting changed the keyboard's layout (KeyboardPrefs.ready, set by the refresh broadcast): made again too.
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        // Done only when an input view exists; before the first one the flags stay set for a later
        // start. They are cleared before the rebuild so the next start does not repeat it, and
        // clearContainers runs before onCreateInputView, which attaches every listener again.
        if ((themeChanged || prefs.ready) && a != null) {
            themeChanged = false;
            prefs.ready = false;
            viewController.clearContainers();
            setInputView(onCreateInputView());
        }
        // Runs after any rebuild, so listeners start on the new view.
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.onStartInputView(info, restarting);
        }
        // The input board builds the layouts for this field and shows its letters.
        KeyboardContainerModule input = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
        if (input != null) {
            // The second argument is true for a new start and false for a restart of the same
            // field.
            input.applySubtypeSettings(info, !restarting);
        }
        // Posted to the main looper, so the delegated job runs after this callback and the
        // listeners have returned, never inside them.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(new Delegate(this), 4));
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.releaseKeyboard();
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.prepareKeyboard();
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.resetState();
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.onFinishInput();
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        for (KeyboardLifecycle listener : lifecycleListeners) {
            // Listeners get the new selection and the composing start only; the old selection and
            // candidatesEnd are dropped.
            listener.onUpdateSelection(newSelStart, newSelEnd, candidatesStart);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (KeyboardLifecycle listener : lifecycleListeners) {
            listener.onConfigurationChanged(newConfig);
        }
        // Kept after the listeners, which compare it with the new orientation.
        DeviceConfigState.instance.orientation = newConfig.orientation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so the ThemeManager singleton no longer holds a lambda that refers to this
        // service.
        ThemeManager.getInstance().themeChangeListener = null;
        // Each receiver and subscription made in onCreate is removed here; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered, so these lines
        // rely on onCreate having completed.
        EventBus.getDefault().unregister(eventReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver.keyboardActionReceiver);
        unregisterReceiver(eventReceiver.systemEventReceiver);
        unregisterReceiver(eventReceiver.delegateReceiver);
        for (KeyboardLifecycle listener : lifecycleListeners) {
            // Each listener is detached and then destroyed before the next one is handled.
            listener.onDetach();
            listener.onDestroy();
        }
        if (suggestThread != null) {
            // quit drops messages still queued for the suggestion handler; the null check makes a
            // second onDestroy skip it.
            suggestThread.quit();
            suggestThread = null;
        }
        // Statics and a are cleared last, after every listener has finished its onDestroy.
        instance = null;
        k = null;
        a = null;
    }
}
