/*
 * Translates the keyboard host's lifecycle callbacks into work on shared singletons, mainly
 * InputController.DEFAULT, its SuggestController dispatcher and the Korean composer. Most methods
 * are short resets. onUpdateSelection carries the logic: it decides whether an editor cursor move
 * came from the keyboard's own typing, stays inside the word being composed, or must end the
 * composition. InputSession.pendingRestart, set when the input view is restarted, forces one full
 * update in that method. Dictionary loading is queued when input finishes, and the dictionary
 * config is swapped out on destroy.
 */
package app.system.events;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.camera.core.processing.BackgroundStepRunnable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ContextHolder;
import app.engine.EngineListener;
import app.engine.EngineSettings;
import app.event.EventMessage;
import app.feature.FeatureConfigManager;
import app.keyboard.host.KeyboardLifecycle;
import app.keyboard.ui.KeyboardUtils;
import app.keyboard.ui.LanguageNotifier;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.subtype.DictionaryEntry;
import app.subtype.SubtypeSwitcher;
import app.subtype.WordComposer;
import app.sticker3.PointerTracker;
import app.tracking.KeyboardPrefs;

import com.android.billingclient.api.MissingDictFetchTask;
import com.android.inputmethod.latin.LatinIME;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.manager.ClipHistoryManager;
import com.bralerix.manager.StickerManager;
import com.bralerix.utils.app.PreferenceUtils2;

import io.reactivex.internal.functions.ObjectHelper;

import dictionary.DictInstallManager;
import dictionaries.DictionaryCloseTask;
import dictionary.DictionaryConfig;
import dictionary.DictionaryLoadTask;
import dictionary.DictionaryService;

import emoji.EmojiEggConfig;

import input.InputBuffer;
import input.InputController;
import input.SuggestController;

import korean.KoreanComposer;

import io.reactivex.internal.observers.EmptyCompletableObserver;

import org.greenrobot.eventbus.EventBus;

import push.PullMsgManager;
import push.PushCheckCallback;
import push.PushManager;


import rx.ChainCompletable;
import rx.RunCompletable;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import suggestion.SuggestedWords;

import app.keyboard.support.CodePointUtils;

import ui.helpers.MessageHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class InputEventHandler implements KeyboardLifecycle {
  @Override
  public final void prepareKeyboard() {
    // The emoji egg flag is cleared, and event 22 and the window_hidden broadcast go out, before
    // the pull-message check that can return early.
    EmojiEggConfig.emojiEggEnabled = false;
    EventBus.getDefault().post(new EventMessage(22, null));
    LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext())
        .sendBroadcast(new Intent("EntryBannerAdPresenter.window_hidden"));
    PushManager pushManager = PushManager.getInstance();
    Context context = ContextHolder.getInstance().getContext();
    pushManager.getClass();
    ExecutorService executor = FeatureConfigManager.executor;
    // The remote flag defaults to "0", so pull-message checks stay off unless the config supplies
    // another value.
    if ("0".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString("feat_pull_msg", "0"))) {
      return;
    }
    PullMsgManager pullManager = PullMsgManager.SingletonHolder.INSTANCE;
    pullManager.getClass();
    WorkMan.getInstance()
        .obtain(new WeakReference<>(context))
        .submit(WorkMode.IO(), new PushCheckCallback(pullManager));
  }

  @Override
  public final void releaseKeyboard() {
    ClipHistoryManager.getInstance().lastCopyTime = 0L;
  }

  @Override
  public final void resetState() {
    // KoreanComposer keeps its own StringBuilder, so it is emptied separately from the
    // controller's composition.
    InputController.DEFAULT.stopComposing();
    if (KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
      KoreanComposer.getInstance().composing.setLength(0);
    }
  }

  @Override
  public final void onUpdateSelection(int selStart, int selEnd, int candidatesStart) {
    InputController controller = InputController.DEFAULT;
    InputBuffer inputBuffer = controller.inputBuffer;
    // hasTyped marks a selection change the keyboard caused itself; it is consumed here and only
    // the new indices are recorded.
    if (controller.dispatcher.hasTyped) {
      controller.dispatcher.hasTyped = false;
      controller.suggestionIndex = selStart;
      controller.cursorIndex = selEnd;
    } else {
      int oldSuggestionIndex = controller.suggestionIndex;
      inputBuffer.getClass();
      InputSession session = InputSession.instance;
      boolean needsUpdate;
      // A pending restart forces exactly one update and is cleared, so the next call goes back to
      // comparing cursors.
      if (session.pendingRestart) {
        session.pendingRestart = false;
        needsUpdate = true;
      } else {
        int bufferCursor = inputBuffer.cursor;
        // Update when the editor cursor left the buffer cursor and either the old index sat on
        // that cursor or selStart lies outside the span between them. Example: old 5, buffer 10
        // and selStart 7 give 3 times 2, which is positive, so no update; selStart 12 gives -2
        // times 7, which is negative, so update.
        needsUpdate = (selStart != bufferCursor)
            && (oldSuggestionIndex == bufferCursor
                || (bufferCursor - selStart) * (selStart - oldSuggestionIndex) < 0);
      }
      if (needsUpdate) {
        controller.inputMode = 0;
        int currentIndex = controller.suggestionIndex;
        // cursorMoved is also true when the composer is not composing, even with unchanged
        // indices; selectionMoved is true when either the old or the new selection is a range
        // rather than a caret.
        boolean cursorMoved = currentIndex != selStart || controller.cursorIndex != selEnd || !controller.settings.isComposing();
        boolean selectionMoved = controller.suggestionIndex != controller.cursorIndex || selStart != selEnd;
        int delta = selStart - controller.suggestionIndex;
        if (cursorMoved) {
          // Only a caret-to-caret move can stay inside the composed word; any range ends the
          // composition at selStart.
          if (!selectionMoved) {
            WordComposer composer = controller.settings;
            int index = composer.previousCodePointCount;
            int[] codePoints;
            // From 48 code points on, they are rebuilt from typedWord instead of read from the
            // codes array.
            if (composer.codePointCount >= 48) {
              codePoints = CodePointUtils.toCodePoints(composer.typedWord.toString());
            } else {
              codePoints = composer.codes;
            }
            // Walk the composed code points until the cursor offset matches delta.
            int offset = 0;
            // Forward walks stop at codePointCount and backward walks stop at zero; the clamps
            // keep index inside codePoints when that array is shorter than codePointCount.
            while (delta >= 0
                ? offset < delta && index < composer.codePointCount
                : offset > delta && index > 0) {
              if (delta >= 0) {
                if (index >= codePoints.length) {
                  index = Math.max(0, codePoints.length - 1);
                }
                offset += Character.charCount(codePoints[index]);
                index++;
              } else {
                index--;
                if (index >= codePoints.length) {
                  index = Math.max(0, codePoints.length - 1);
                }
                offset -= Character.charCount(codePoints[index]);
              }
            }
            // Only an exact hit on a code point boundary keeps the composition. Example: with a, b
            // and then a two-char emoji, starting at index 0, delta 2 lands on offset 2 at index
            // 2; delta 3 overshoots to 4, so the composition is finished.
            if (offset == delta) {
              composer.previousCodePointCount = index;
              inputBuffer.finishWithText(selStart, false);
            } else {
              controller.dispatcher.finishComposition(selStart);
            }
          } else {
            controller.dispatcher.finishComposition(selStart);
          }
        } else {
          // An unchanged caret during composition takes the same finishWithText call as a move
          // that stays inside the word.
          inputBuffer.finishWithText(selStart, false);
        }
        // Flags and indices are reset after every path so the next callback compares against this
        // selStart and selEnd.
        SuggestController dispatcher = controller.dispatcher;
        dispatcher.settings.active = false;
        dispatcher.hasTyped = false;
        controller.suggestionIndex = selStart;
        controller.cursorIndex = selEnd;
        dispatcher.postPendingUpdate();
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        boolean showHint;
        // Suggestions are checked for the orientation stored in DeviceConfigState; completionOn is
        // read while holding the prefs object's lock, and when it is true the suggestions-active
        // check is skipped.
        if (keyboardPrefs.showSuggestions(DeviceConfigState.instance.orientation)) {
          boolean forceShow;
          synchronized (keyboardPrefs) {
            forceShow = keyboardPrefs.getKeyboardState().completionOn;
          }
          showHint = forceShow ? true : keyboardPrefs.isSuggestionsActive();
        } else {
          showHint = false;
        }
        if (showHint) {
          // Message 2018 is skipped for locales starting with zh or the Korean code, or equal to
          // vi; otherwise it goes through the dispatcher's UI handler with 20 as its delay
          // argument.
          if (!KeyboardUtils.startsWithLocale("zh")) {
            if (!KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
              if (!KeyboardUtils.equalsLocale("vi")) {
                MessageHelper.sendDelayedMessage(
                    InputController.DEFAULT.dispatcher.uiHandler, 2018, 0, null, 20);
              }
            }
          }
        }
      } else {
        controller.dispatcher.hasTyped = false;
        controller.suggestionIndex = selStart;
        controller.cursorIndex = selEnd;
      }
    }
    if (KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
      KoreanComposer helper = KoreanComposer.getInstance();
      InputConnection currentInputConnection = LatinIME.instance.getCurrentInputConnection();
      StringBuilder builder = helper.composing;
      // A candidatesStart of -1 means the editor reports no composing region; otherwise a caret
      // not exactly at candidatesStart discards the Korean composition and finishes the editor's
      // composing text.
      if (builder.length() > 0
          && (selStart != candidatesStart || selEnd != candidatesStart)
          && candidatesStart != -1) {
        builder.setLength(0);
        helper.clearState();
        if (currentInputConnection != null) {
          currentInputConnection.finishComposingText();
        }
      }
    }
  }

  @Override
  public final void onStartInput(EditorInfo info) {
    if (KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
      KoreanComposer helper = KoreanComposer.getInstance();
      helper.clearState();
      helper.composing.setLength(0);
    }
  }

  @Override
  public final void onStartInputView(EditorInfo info, boolean restarting) {
    if (!TextUtils.isEmpty("com.ikeyboard.theme.silver.pink.minny")) {
      // An editor in any other package clears the override connection set on the input buffer.
      if (!"com.ikeyboard.theme.silver.pink.minny".equals(info.packageName)) {
        InputController.DEFAULT.inputBuffer.setOverrideConnection(null);
      }
    }
    InputController controller = InputController.DEFAULT;
    SuggestController dispatcher = controller.dispatcher;
    dispatcher.getClass();
    // The shared count, session id, pending text and last suggestion are reset for the new field
    // before message 1008 is queued.
    SuggestController.sharedCount = 0;
    dispatcher.sessionId = 0;
    dispatcher.pendingText = null;
    dispatcher.settings.active = false;
    dispatcher.lastSuggestion = DictionaryEntry.EMPTY;
    MessageHelper.sendDelayedMessage(dispatcher.uiHandler, 1008, 0, null, 20);
    // The keyboard takes the new field's caps mode (a sentence's first letter shifted).
    dispatcher.postPendingUpdate();
    controller.settings.reset();
    controller.inputMode = 0;
    controller.listener = SuggestedWords.EMPTY;
    KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
    // The gesture preference is copied into PointerTracker's static flag and then applied through
    // refreshGestureState.
    boolean gestureInput = keyboardPrefs.isGestureInput();
    keyboardPrefs.isGesturePreviewTrail();
    PointerTracker.gestureEnabled = gestureInput;
    PointerTracker.refreshGestureState();
    // The language notice is shown on a fresh start but not when the same view is restarted.
    if (!restarting) {
      LanguageNotifier.show();
    }
    if (KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
      KoreanComposer helper = KoreanComposer.getInstance();
      helper.clearState();
      helper.composing.setLength(0);
    }
  }

  @Override
  public final void onAttach(Context context) {}

  @Override
  public final void onFinishInput() {
    StickerManager.getInstance().getClass();
    // Event 32 is posted only when sticker reminding is on and the stored unread count is above
    // zero.
    if (StickerManager.isRemindingEnabled()) {
      StickerManager.getInstance().getClass();
      if (PreferenceUtils2.getInt("sticker2_unread_stickers_count", 0) > 0) {
        com.mbridge.msdk.video.bt.a.d.postEvent(32, null, EventBus.getDefault());
      }
    }
    Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
    if (locale != null) {
      // The main dictionary is checked only for languages other than ja, ko, zh and zh_tw. If it
      // is missing or unavailable, a load is queued on the dictionary executor and a fetch of the
      // missing dictionary on the install manager's executor.
      if (!Locale.JAPAN.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
        if (!Locale.KOREAN.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
          if (!"zh".equalsIgnoreCase(locale.getLanguage())) {
            if (!"zh_tw".equalsIgnoreCase(locale.getLanguage())) {
              InputController controller = InputController.DEFAULT;
              com.android.inputmethod.core.dictionary.internal.Dictionary dictionary =
                  controller.engine.dictionarySession.config.getDictionary("main");
              if (dictionary == null || !dictionary.isAvailable()) {
                DictionaryService service = controller.engine.dictionarySession;
                DictionaryConfig config = service.config;
                Locale dictLocale = config.locale;
                service.executor.execute(
                    new DictionaryLoadTask(service, "", "main", dictLocale, config));
                DictInstallManager installManager = DictInstallManager.getInstance(LatinIME.instance);
                installManager.executor.execute(new MissingDictFetchTask(installManager, locale));
              }
            }
          }
        }
      }
    }
    // Emoji egg settings are reloaded from preferences on each finish until pref_emoji_has_entered
    // reads true; the egg counts as unlocked while the stored show count is 5 or less, so 6 locks
    // it.
    if (!EmojiEggConfig.emojiHasEntered) {
      ExecutorService executor = FeatureConfigManager.executor;
      EmojiEggConfig.emojiEggPending =
          "1".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString("emoji_easter_egg", "0"));
      EmojiEggConfig.emojiHasEntered =
          PreferenceUtils2.getBoolean("pref_emoji_has_entered", false);
      EmojiEggConfig.gifApiModeChanged =
          PreferenceUtils2.getBoolean("pref_emoji_gif_api_mode_changed", false);
      EmojiEggConfig.emojiEggUnlocked =
          (EmojiEggConfig.eggShowCount = PreferenceUtils2.getInt("pref_emoji_egg_show_count", 0)) <= 5;
    }
    com.mbridge.msdk.video.bt.a.d.postEvent(21, null, EventBus.getDefault());
  }

  @Override
  public final void onDetach() {
    InputController.DEFAULT.stopComposing();
    if (KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
      KoreanComposer.getInstance().composing.setLength(0);
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    // This method only reads the stored orientation; a mismatch with the new configuration stops
    // composing.
    if (DeviceConfigState.instance.orientation != configuration.orientation) {
      InputController.DEFAULT.stopComposing();
    }
  }

  @Override
  public final void onCreate() {
    EngineListener listener = InputController.DEFAULT.engine;
    Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
    new EngineSettings();
    listener.onLocaleChanged(locale);
  }

  @Override
  public final void onDestroy() {
    InputController controller = InputController.DEFAULT;
    controller.engine.onDestroy();
    DictionaryService service = controller.config;
    DictionaryConfig oldConfig = service.config;
    // The service gets a fresh config before the old one is closed on the service executor, and
    // the close is queued only when an old config existed.
    service.config = new DictionaryConfig();
    if (oldConfig != null) {
      service.executor.execute(new DictionaryCloseTask(service, oldConfig));
    }
    BackgroundStepRunnable runnable = new BackgroundStepRunnable(8);
    RunCompletable completable = new RunCompletable(runnable);
    Scheduler scheduler = Schedulers.io();
    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
    // Runs BackgroundStepRunnable with argument 8 on the IO scheduler; the empty observer ignores
    // completion.
    new ChainCompletable(completable, scheduler).subscribe(new EmptyCompletableObserver());
  }
}
