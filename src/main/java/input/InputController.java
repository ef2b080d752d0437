/*
 * Drives text commits and editor queries for the keyboard, coordinating the InputBuffer cache, the
 * composer state in `settings`, the suggestion dispatcher and the suggestion engine. commitText
 * wraps a commit in a batch edit: a composing word goes through the dispatcher's correction, other
 * text is written straight to the buffer, and then a suggestion update is scheduled. Listeners
 * reach the dispatcher's handler as messages. rebuildEngine picks an engine class from the engine
 * load state and wires it into the dispatcher. `dispatcher`, `inputBuffer` and `settings` must be
 * non-null before the commit and query methods run.
 */
package input;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.LatinIME;

import app.subtype.DictionaryEntry;
import app.subtype.SubtypeSwitcher;
import app.subtype.WordComposer;
import app.engine.EngineManager;
import app.tordenex.InputCommitStats;
import app.tordenex.LongHolder;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.suggest.BaseSuggester;
import app.suggest.DictionarySuggester;
import app.suggest.HybridSuggester;
import app.suggest.ProximitySuggester;
import app.tracking.KeyboardPrefs;
import app.util.AppUtils;
import dictionary.DictionaryService;
import suggestion.SuggestedWords;
import suggestion2.SuggestionGenerator;
import word.SuggestionSettings;

import java.lang.ref.WeakReference;

public final class InputController {
    public SuggestController dispatcher;
    public InputBuffer inputBuffer;
    public BaseSuggester engine;
    public WordComposer settings;
    public DictionaryService config;
    /**
     * Compared with the dispatcher settings' targets in getSuggestionMode; -1 in DEFAULT.
     */
    public int suggestionIndex;
    public int cursorIndex;
    /**
     * When false at commit time, the commit is recorded as perfect and suggestions are suppressed;
     * both commit methods reset it to false.
     */
    public boolean needsCommit;
    /**
     * Mode 4 makes commitText insert a space and widens the caps mask in getInputType; commitText
     * resets it to 0.
     */
    public int inputMode;
    public int mode;
    public LatinIME ime;
    public boolean active;
    public SuggestedWords listener;
    /**
     * Shared instance with indices -1, mode 1 and every reference left null.
     */
    public static final InputController DEFAULT;

    static {
        InputController defaultController = new InputController();
        defaultController.suggestionIndex = -1;
        defaultController.cursorIndex = -1;
        defaultController.mode = 1;
        DEFAULT = defaultController;
    }

    /**
     * Posts message 2016 holding only a WeakReference, so the queued message does not keep the
     * listener alive; postListener posts the listener itself under 2017.
     */
    public void postWeakListener(InputListener listener) {
        Handler handler = this.dispatcher.listenerHandler;
        Message message = handler.obtainMessage(2016);
        message.arg1 = 0;
        message.arg2 = 0;
        WeakReference<InputListener> reference = new WeakReference<>(listener);
        message.obj = reference;
        handler.sendMessageDelayed(message, 0L);
    }

    public final void commitText(String text, boolean applyZalleRio) {
        LongHolder holder = LongHolder.instance;
        long now = System.currentTimeMillis();
        // Set only while it is zero, so it keeps the time of the first commit.
        if (holder.value == 0L) {
            holder.value = now;
        }

        SuggestionGenerator.getInstance()
                .defaultTracker.getClass();
        System.currentTimeMillis();

        text.toString();

        this.inputBuffer.beginBatch();
        // A composing word is replaced by the text where the correction is applied.
        boolean composing = this.settings.isComposing();
        if (composing) {
            this.dispatcher.applyCorrection(text);
            this.dispatcher.scheduleSuggest(0);
        } else {
            this.settings.reset();
            this.dispatcher.lastSuggestion = DictionaryEntry.EMPTY;
        }

        // The space is inserted inside the batch, before the text is committed.
        if (this.inputMode == 4) {
            this.dispatcher.maybeInsertSpace();
        }

        if (!this.needsCommit) {
            InputCommitStats.recordPerfectCommit();
            this.dispatcher.suppressSuggest = true;
        }
        // When a word was composing, this method writes nothing to the buffer itself; the text is
        // handed only to applyCorrection.
        if (!composing) {
            this.inputBuffer.commitText(text, 1, applyZalleRio);
        }
        this.inputBuffer.endBatch();

        // The text becomes the dispatcher's pending text before the update is scheduled.
        this.inputMode = 0;
        this.dispatcher.pendingText = text;
        this.dispatcher.scheduleUpdate(0);
        this.needsCommit = false;
    }

    /**
     * Commits without a batch edit or a composer reset, and always applies ZalleRio.
     */
    public final void commitTextSimple(String text) {
        LongHolder.instance.getClass();

        SuggestionGenerator.getInstance()
                .defaultTracker.getClass();
        if (!this.needsCommit) {
            InputCommitStats.recordPerfectCommit();
            this.dispatcher.suppressSuggest = true;
        }

        this.inputBuffer.commitText(text, 1, true);
        this.needsCommit = false;
    }

    /**
     * Finishes composing first, so the 1024/1024 delete trims `committed` (clamped at 0) and the
     * cursor drops to 0 when it is at most 1024.
     */
    public void resetBuffer() {
        this.inputBuffer.beginBatch();
        this.inputBuffer.finishComposing();
        this.inputBuffer.deleteText(1024, 1024);
        this.inputBuffer.endBatch();
        this.dispatcher.finishComposition(this.suggestionIndex);
    }

    /**
     * The buffer is touched only when a word is composing, but the composer and the last
     * suggestion are always reset.
     */
    public final void stopComposing() {
        if (this.settings.isComposing()) {
            this.inputBuffer.finishComposing();
        }

        this.settings.reset();
        this.dispatcher.lastSuggestion = DictionaryEntry.EMPTY;
    }

    /**
     * Returns caps-mode flags for locales not starting with "zh" when auto-cap is on. The
     * "auto_cap" pref (default true) is read once into autoCapitalize, where -1 means not loaded
     * yet. With composing text, the editor's inputType is masked: 4096 is CAP_CHARACTERS and 12288
     * adds CAP_WORDS in mode 4. It returns 0 when there is no editor info or no connection.
     */
    public final int getInputType() {
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        if (!SubtypeSwitcher.INSTANCE.getLocale().toString().startsWith("zh")) {
            boolean autoCap;
            if (prefs.autoCapitalize == -1) {
                autoCap = prefs.prefs.getBoolean("auto_cap", true);
                prefs.autoCapitalize = autoCap ? 1 : 0;
            }

            autoCap = prefs.autoCapitalize > 0;
            if (autoCap) {
                EditorInfo editorInfo = this.ime.getCurrentInputEditorInfo();
                if (editorInfo != null) {
                    InputBuffer buffer = this.inputBuffer;
                    int inputType = editorInfo.inputType;
                    boolean isInputMode4 = 4 == this.inputMode;
                    buffer.connection = buffer.getInputConnection();
                    if (buffer.connection != null) {
                        if (!TextUtils.isEmpty(buffer.composing)) {
                            if (isInputMode4) {
                                return inputType & 12288;
                            } else {
                                return inputType & 4096;
                            }
                        }

                        StringBuffer committed = buffer.committed;
                        synchronized (committed) {
                            return AppUtils.getCapsMode(buffer.committed, inputType, isInputMode4);
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns the key value only while the dispatcher settings are active and target this
     * controller's index and cursor; otherwise it returns -1.
     */
    public final int getSuggestionMode() {
        SuggestionSettings settings = this.dispatcher.settings;
        if (settings.active) {
            int index = this.suggestionIndex;
            int cursor = this.cursorIndex;
            if (index == settings.targetIndex && cursor == settings.targetCursor) {
                return SuggestionSettings.keyValues[settings.keyIndex];
            }
        }
        return -1;
    }

    /**
     * Concatenates the cached text before the cursor, the selected text and the after-cursor
     * snapshot. The stored connection is used without being resolved again, and an index error
     * from getSelectedText counts as no selection.
     */
    public final String getSelectedTextContext() {
        synchronized (this) {
            StringBuffer sb = new StringBuffer();

            String before = this.getTextBeforeCursor();
            if (!TextUtils.isEmpty(before)) {
                sb.append(before);
            }

            CharSequence selected = null;
            InputConnection conn = this.inputBuffer.connection;
            if (conn != null) {
                try {
                    selected = conn.getSelectedText(0);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }

            if (!TextUtils.isEmpty(selected)) {
                sb.append(selected);
            }

            String after;
            synchronized (this) {
                CharSequence afterSeq = this.inputBuffer.textAfterCursor;
                after = afterSeq != null ? afterSeq.toString() : "";
            }

            if (!TextUtils.isEmpty(after)) {
                sb.append(after);
            }

            return sb.toString();
        }
    }

    /**
     * Up to 1024 chars from the buffer's cache or the editor, with null turned into "".
     */
    public final synchronized String getTextBeforeCursor() {
        CharSequence seq = this.inputBuffer.getCachedTextBefore(1024);
        return seq != null ? seq.toString() : "";
    }

    public void postListener(InputListener listener) {
        Handler handler = dispatcher.listenerHandler;
        Message message = handler.obtainMessage(2017);
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = listener;
        handler.sendMessageDelayed(message, 0L);
    }

    /**
     * Synthesizes a soft-keyboard down/up pair that shares startTime as its down time; only the
     * down event changes the buffer's caches.
     */
    public void sendKeyPress(int keyCode) {
        long startTime = SystemClock.uptimeMillis();
        this.inputBuffer.handleKeyEvent(
                new KeyEvent(
                        startTime,
                        startTime,
                        KeyEvent.ACTION_DOWN,
                        keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        this.inputBuffer.handleKeyEvent(
                new KeyEvent(
                        SystemClock.uptimeMillis(),
                        startTime,
                        KeyEvent.ACTION_UP,
                        keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Does nothing without `config`. It destroys the old engine before building the new one:
     * loadState 1 gives a proximity engine, 2 a hybrid one, and any other value a dictionary one.
     */
    public void rebuildEngine() {
        if (this.config != null) {
            if (this.engine != null)
                this.engine.onDestroy();

            LatinIME latinIME = this.ime;
            DictionaryService dictionaryService = this.config;
            BaseSuggester engine = null;
            if (EngineManager.loadState == 1)
                engine = new ProximitySuggester(latinIME, dictionaryService);
            else if (EngineManager.loadState == 2)
                engine = new HybridSuggester(latinIME, dictionaryService);
            else
                engine = new DictionarySuggester(latinIME, dictionaryService);

            this.engine = engine;
            this.engine.setLocale(this.config.config.locale);
            // The dispatcher must point at the new engine, since the old one has been destroyed.
            this.dispatcher.dictionaryFacilitator = this.engine;
        }
    }
}
