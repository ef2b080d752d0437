/*
 * Drives word composition and suggestion delivery for a keyboard. handleKeyEvent either adds code
 * points to the WordComposer held by inputState and shows them as composing text, or commits a
 * separator, applying auto-correction, learning and double-space-period rules. scheduleSuggest and
 * scheduleUpdate bump sessionId and post to uiHandler, whose SuggestHandler builds results through
 * dictionaryFacilitator and passes them to SuggestTask.deliver, which posts them to mainHandler.
 * ResultHandler stores results in inputState.listener, sets cachedWord for auto-correction and
 * notifies the weakly held InputListener entries in listeners, which ListenerHandler adds and
 * removes. resetComposition commits a word and clears the composer, so callers read the typed and
 * cached words before calling it.
 */
package input;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import app.engine.EngineListener;
import app.engine.PageNavigator;
import app.tordenex.InputCommitStats;
import app.tordenex.ResourceCache;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sticker3.Keyboard;
import app.subtype.DictionaryEntry;
import app.subtype.SubtypeSwitcher;
import app.subtype.WordComposer;
import app.suggest.BaseSuggester;
import app.system.events.InputSession;
import app.tracking.KeyboardPrefs;
import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.UpdateFlags;
import compat.AutoCorrectFlagCompat;
import dictionaries.BlockingDictionary;
import dictionaries.HistoryDictionary;
import dictionary.DictionaryService;
import perf.PerfTimer;
import perf.SuggestFlags;
import sticker.online.OnlineStickerCallback;
import suggestion.SuggestedWords;
import app.common.ArrayMatcher;
import word.SuggestionSettings;
import word.WordRange;
import pointers.ArrayStats;
import pointers.CoordinateTracker;
import query.PageContext;
import ui.helpers.MessageHelper;
import ui.helpers.TextMeasure;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class SuggestController {

    public static int sharedCount;

    /**
     * Delay passed to MessageHelper for suggestion requests made with no positive duration and for
     * every pending-update message.
     */
    private static final int DELAY_UPDATE_LAYOUT = 20;

    /**
     * MSG_SHOW_SUGGESTIONS only refreshes the cursor indexes, MSG_NEW_SUGGESTIONS turns a gesture
     * result into the composing word, and MSG_SHOW_SUGGESTIONS_AND_DICTIONARIES only walks the
     * listeners.
     */
    private static final int MSG_SHOW_SUGGESTIONS = 2006;
    private static final int MSG_NEW_SUGGESTIONS = 2007;
    private static final int MSG_SHOW_SUGGESTIONS_AND_DICTIONARIES = 2003;

    /**
     * MSG_COMMIT_TYPED_INPUT is posted by commitTypedInput; ResultHandler answers
     * MSG_REQUEST_UPDATE_EXTERNAL_SUGGESTION only by walking the listeners.
     */
    private static final int MSG_COMMIT_TYPED_INPUT = 2010;
    private static final int MSG_REQUEST_UPDATE_EXTERNAL_SUGGESTION = 2011;

    /**
     * MSG_HANDLE_SUGGEST_FINISH calls onFinish on every listener; MSG_HANDLE_DELETE_WORD_REQUEST
     * carries a WordRange and resumes composition on the word at the cursor.
     */
    private static final int MSG_HANDLE_SUGGEST_FINISH = 2012;
    private static final int MSG_HANDLE_DELETE_WORD_REQUEST = 2005;

    /**
     * The same code means two things: ResultHandler walks the listeners for it, while
     * ListenerHandler treats it as a request to register a listener.
     */
    private static final int MSG_REQUEST_EMOJI_SUGGEST = 2016;

    /**
     * Posted by postPendingUpdate; ResultHandler reports the input type and suggestion mode to
     * each listener through onSelectionChanged.
     */
    private static final int MSG_PENDING_UPDATE = 2009;

    /**
     * Carries a SuggestedWords result in obj, with arg1 set to 1 when it came from a gesture.
     */
    private static final int MSG_SUGGESTIONS_FINISH = 2000;

    /**
     * MSG_DELAYED_SUGGEST_LIMITER makes SuggestHandler build suggestions for regular typing;
     * MSG_DELAYED_SUGGESTION_PROCESSING carries a gesture's CoordinateTracker in obj and an input
     * style in arg1.
     */
    private static final int MSG_DELAYED_SUGGEST_LIMITER = 1000;
    private static final int MSG_DELAYED_SUGGESTION_PROCESSING = 1005;

    /**
     * Handled by ListenerHandler: removes the listener given in obj.
     */
    private static final int MSG_REASSIGN_VALUE = 2017;

    /**
     * Shared input state: the composer (settings), the editor buffer, cursor indexes, inputMode
     * and the last delivered results (listener).
     */
    public InputController inputState;

    /**
     * Context entry built from the last committed word and passed to each createSession call;
     * finishComposition puts DictionaryEntry.EMPTY back.
     */
    public DictionaryEntry lastSuggestion;

    public SuggestionClickListener suggestionClickListener;

    /**
     * Creates sessions and builds suggestion lists; when null, getSuggestionResults returns
     * SuggestedWords.EMPTY.
     */
    public BaseSuggester dictionaryFacilitator;

    /**
     * Current keyboard; info.type feeds getCurrentInputMode and proximityInfo goes into every
     * buildSuggestions call. When null, typing requests return EMPTY.
     */
    public Keyboard inputTypeInfo;

    /**
     * Set to true whenever a key, correction, gesture result or picked suggestion changes the
     * text.
     */
    public boolean hasTyped;

    /**
     * True only after resetComposition committed exactly the typed word with no gesture and no
     * needsCommit; handleKeyEvent reads it to classify a separator tap.
     */
    public boolean suppressSuggest;

    /**
     * Generation counter; scheduleUpdate and gesture requests increment it, and
     * SuggestTask.deliver drops results whose captured value no longer matches.
     */
    public int sessionId;

    public SuggestionSettings settings;

    /**
     * Cleared after a separator commits an auto-correction.
     */
    public boolean needsRefresh;

    /**
     * Event stamp of the previous space, compared with the next space's stamp for the double-space
     * period.
     */
    public long lastSpaceTime;

    /**
     * False after resetComposition in mode 1 (a picked suggestion), true for every other mode.
     */
    public boolean reverting;

    public String pendingText;

    /**
     * uiHandler builds suggestions on the looper it is given; mainHandler applies results and
     * talks to the listeners.
     */
    public SuggestHandler uiHandler;
    public ResultHandler mainHandler;

    /**
     * Adds and removes entries of listeners in response to messages.
     */
    public ListenerHandler listenerHandler;

    /**
     * WeakReference entries to InputListener; every loop here skips entries whose referent is
     * gone, without removing them.
     */
    public ArrayList listeners;

    public long lastTimeStamp;

    /**
     * Result carrier tied to the sessionId value passed at creation; deliver records statistics
     * and forwards the result to mainHandler.
     */
    public final class SuggestTask {

        public final int sessionId;

        public SuggestTask(int sessionId) {
            this.sessionId = sessionId;
            SystemClock.elapsedRealtime();
        }

        /**
         * Returns without posting when the result is null or sessionId moved since creation:
         * created with 5, a gesture request raising sessionId to 6 makes this result dropped.
         */
        public final void deliver(SuggestedWords suggestedWords, boolean fromGesture) {
            if (this.sessionId != SuggestController.this.sessionId || suggestedWords == null) {
                return;
            }
            // The typed word is read here, on the delivering thread, for the statistics below.
            String s = inputState.settings.typedWord.toString();
            // Index 1 holds the auto-correction candidate; a correction is counted only when it is
            // not a continuation of the typed word as judged by InputCommitStats.isPrefix.
            if (suggestedWords.willAutoCorrect && suggestedWords.words.size() > 1 && !InputCommitStats.isPrefix(s, suggestedWords.getInfo(1).word)) {
                InputCommitStats.shareCount++;
                StringBuilder stringBuilder2 = new StringBuilder("\u7ea0\u9519--\u6b21\u6570: ");
                OnlineStickerCallback.logAppendedInt(InputCommitStats.shareCount, stringBuilder2);
            }
            // Checks at most the first three entries; each completion of the typed word bumps
            // buttonCount, so one result can add up to three.
            for (int i = 0; i < 3 && i < suggestedWords.words.size(); i++) {
                SuggestedWords.SuggestedWordInfo suggestedWordInfo = suggestedWords.getInfo(i);
                if (InputCommitStats.isPrefix(s, suggestedWordInfo.word)) {
                    InputCommitStats.buttonCount++;
                    StringBuilder stringBuilder2 = new StringBuilder("\u8865\u5168--\u6b21\u6570: ");
                    OnlineStickerCallback.logAppendedInt(InputCommitStats.buttonCount, stringBuilder2);
                }
                // Entries from the "main_emoji" dictionary make sure ResourceCache has an entry
                // for the target package.
                if (suggestedWordInfo.dictionary != null && suggestedWordInfo.dictionary.mDictType.equals("main_emoji")) {
                    HashMap<String, ResourceCache.CacheEntry> hashMap = ResourceCache.cache;
                    InputSession inputSession = InputSession.instance;
                    String packageName = InputSession.instance.getTargetPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        HashMap<String, ResourceCache.CacheEntry> hashMap2 = ResourceCache.cache;
                        // An existing entry is kept; a new CacheEntry is added only when the
                        // package has none.
                        if (hashMap2.get(packageName) == null) {
                            ResourceCache.CacheEntry cacheEntry = new ResourceCache.CacheEntry();
                            hashMap2.put(packageName, cacheEntry);
                        }
                    }
                }
            }
            PerfTimer perfTimer = PerfTimer.instance;
            SystemClock.elapsedRealtime();
            perfTimer.getClass();
            // arg1 becomes 1 for gesture results; ResultHandler passes it to onSuggestions as the
            // gesture flag.
            MessageHelper.sendDelayedMessage(mainHandler, MSG_SUGGESTIONS_FINISH, fromGesture ? 1 : 0, suggestedWords, 0);
        }

    }

    /**
     * Commits the auto-correction that ResultHandler stored in cachedWord, or the typed word when
     * none is stored, and tells the editor when they differ. Both words are read first because
     * resetComposition clears typedWord and cachedWord.
     */
    public final void applyCorrection(String separator) {
        WordComposer wordComposer = inputState.settings;
        String correction = wordComposer.cachedWord;
        String typed = wordComposer.typedWord.toString();
        if (correction == null) {
            correction = typed;
        }
        hasTyped = true;
        // Mode 2 keeps the DictionaryEntry enabled; separator only goes into that entry, and
        // handleKeyEvent commits the separator character afterwards.
        resetComposition(2, correction, separator);
        if (!typed.equals(correction)) {
            SuggestFlags suggestFlags = SuggestFlags.instance;
            suggestFlags.correctionFlag = true;
            InputBuffer inputBuffer = inputState.inputBuffer;
            InputController inputController = inputState;
            // Start offset is cursorIndex minus the typed length, using cursorIndex as it stood
            // before this commit: cursorIndex 10 and typed "teh" give 7.
            CorrectionInfo correctionInfo = new CorrectionInfo(inputController.cursorIndex - typed.length(), typed, correction);
            // Without an input connection the correction is committed but not reported.
            if (inputBuffer.connection != null)
                inputBuffer.connection.commitCorrection(correctionInfo);
        }
    }

    /**
     * Sends a picked word to TextMeasure.updateEmojiSegments. A word longer than two chars that
     * splits on "x" into exactly two parts sends only the first: "3x4" sends "3", while "ax" and
     * "axbxc" are sent whole.
     */
    public static void commitWordPart(String word) {
        if (word.length() > 2) {
            String[] parts = word.split("x");
            if (parts.length == 2) {
                TextMeasure.updateEmojiSegments(parts[0]);
                return;
            }
            TextMeasure.updateEmojiSegments(word);
            return;
        }
        TextMeasure.updateEmojiSegments(word);
    }

    /**
     * Commits text and closes the current word. mode 1 comes from a picked suggestion, 2 from
     * applyCorrection and 0 from finishWord; only 1 and 2 leave the resulting DictionaryEntry
     * enabled. separator is stored in the entry and is not committed here.
     */
    public final void resetComposition(int mode, String text, String separator) {
        String word = text;
        if (mode == 1) {
            reverting = false;
        } else {
            reverting = true;
        }
        InputController inputController = inputState;
        WordComposer wordComposer = inputController.settings;
        String correction = wordComposer.cachedWord;
        String typed = wordComposer.typedWord.toString();
        // A plain commit of exactly what was typed: not a gesture (skipCoordinates), nothing
        // pending (needsCommit).
        if (typed.equals(text) && !inputController.settings.skipCoordinates && !inputController.needsCommit) {
            InputCommitStats.recordPerfectCommit();
            suppressSuggest = true;
        } else {
            suppressSuggest = false;
        }
        if (correction == null)
            correction = typed;
        SuggestFlags suggestFlags = SuggestFlags.instance;
        // correctionFlag is set only when a stored correction differs from the typed word and is
        // the text being committed.
        if (!correction.equals(typed) && correction.equals(text)) {
            suggestFlags.correctionFlag = true;
        } else {
            suggestFlags.correctionFlag = false;
        }
        inputController.inputBuffer.commitText(text, 1, true);
        String lastWord;
        // lastWord stays null unless text is non-empty, auto-correction is on, the word is
        // non-empty and some dictionary knows it.
        if (!TextUtils.isEmpty(text)) {
            KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
            if (keyboardPrefs.isAutoCorrection()) {
                InputController currentState = inputState;
                lastWord = currentState.inputBuffer.getLastWord(2, keyboardPrefs.getWordSeparators());
                WordComposer currentComposer = currentState.settings;
                int extraCount = currentComposer.extraCount;
                // extraCount holds the mode that getCurrentInputMode gave at the first code point;
                // in modes 7 or 5 a word with at most one capital is lowercased in the current
                // locale, so "Hello" is learned as "hello".
                if ((extraCount == 7 || extraCount == 5) && currentComposer.upperCaseCount <= 1)
                    word = text.toLowerCase(SubtypeSwitcher.INSTANCE.getLocale());
                BaseSuggester baseSuggester = dictionaryFacilitator;
                PageNavigator pageNavigator = baseSuggester.createSession(currentState.settings, lastSuggestion, currentState.inputBuffer);
                if (!TextUtils.isEmpty(word)) {
                    // Remembered so that updateDictionary can remove this same word from history
                    // if it is undone.
                    baseSuggester.composingText = word;
                    DictionaryService dictionaryService = baseSuggester.dictionarySession;
                    // Only words with a positive count across all configured dictionaries are
                    // added to history and removed from the blocking dictionary.
                    if (dictionaryService.countWord(word, dictionaryService.config.dictionaries.keySet()) > 0) {
                        HistoryDictionary historyDictionary = (HistoryDictionary) dictionaryService.config.dictionaries.get("history");
                        if (historyDictionary != null) {
                            // Whole seconds since the epoch, cast to int, serve as the entry
                            // timestamp.
                            int i = Long.valueOf(System.currentTimeMillis() / 1000L).intValue();
                            // Words longer than 48 chars are not added to history.
                            if (word.length() <= 48) {
                                historyDictionary.updateEntriesForWord((PageContext) pageNavigator.mStack, word, true, 1, i);
                            }
                        }
                        BlockingDictionary blockingDictionary = (BlockingDictionary) dictionaryService.config.dictionaries.get("blocking");
                        if (blockingDictionary != null) {
                            blockingDictionary.removeUnigramEntryDynamically(word);
                        }
                    } else {
                        lastWord = null;
                    }
                } else {
                    lastWord = null;
                }
            } else {
                lastWord = null;
            }
        } else {
            lastWord = null;
        }
        wordComposer = inputController.settings;
        // Fresh code buffer of 48 slots for the next word.
        wordComposer.codes = new int[48];

        Object emptyEntry = DictionaryEntry.EMPTY;
        StringBuilder typedWord = wordComposer.typedWord;
        String typedText = typedWord.toString();
        int extraCount = wordComposer.extraCount;
        CoordinateTracker tracker = wordComposer.charStats;
        // Built before the reset below because it reads typedText, extraCount and charStats, all
        // of which are cleared next.
        DictionaryEntry dictionaryEntry = new DictionaryEntry(tracker, typedText, text, separator, lastWord, extraCount);

        CoordinateTracker coordinateTracker = wordComposer.charStats;
        // Each of the four coordinate arrays is replaced by a new array of the tracker's capacity,
        // with count 0.
        int capacity = coordinateTracker.capacity;
        ArrayStats arrayStats = coordinateTracker.xCoordinates;
        arrayStats.getClass();
        arrayStats.values = new int[capacity];
        arrayStats.count = 0;
        arrayStats = coordinateTracker.yCoordinates;
        arrayStats.getClass();
        arrayStats.values = new int[capacity];
        arrayStats.count = 0;
        arrayStats = coordinateTracker.times;
        arrayStats.getClass();
        arrayStats.values = new int[capacity];
        arrayStats.count = 0;
        arrayStats = coordinateTracker.pointerIds;
        arrayStats.getClass();
        arrayStats.values = new int[capacity];
        arrayStats.count = 0;
        // Mode 0 and any other mode but 1 or 2 disables the entry.
        if (mode != 2 && mode != 1) {
            dictionaryEntry.enabled = false;
        }
        // Composer fields go back to their empty state so the next key starts a new word.
        wordComposer.upperCaseCount = 0;
        wordComposer.digitCount = 0;
        wordComposer.skipCoordinates = false;
        typedWord.setLength(0);
        wordComposer.codePointCount = 0;
        wordComposer.consecutiveApostrophes = 0;
        wordComposer.capitalizedState = false;
        wordComposer.extraCount = 0;
        wordComposer.updateCodePointCount();
        wordComposer.cachedWord = null;
        wordComposer.previousCodePointCount = 0;
        wordComposer.hasSequence = false;
        wordComposer.lastTypedInfo = null;
        // The new entry becomes the context for the next createSession call.
        lastSuggestion = dictionaryEntry;
        // The pending-commit flag is cleared last, after the text is committed.
        inputController.needsCommit = false;
    }

    /**
     * Commits the typed word unchanged with mode 0, then checks the composer again and schedules
     * suggestions only if it still holds text.
     */
    public final void finishWord(String separator) {
        InputController inputController = inputState;
        if (inputController.settings.isComposing()) {
            String typed = inputController.settings.typedWord.toString();
            if (typed.length() > 0)
                resetComposition(0, typed, separator);
        }
        inputController = inputState;
        if (inputController.settings.isComposing() && inputController.settings.typedWord.toString().length() > 0)
            scheduleSuggest(0);
    }

    /**
     * Maps the keyboard's info.type to a mode: 3 or 4 give 3, 1 gives 1, 2 gives 5, anything else
     * or no keyboard gives 0. Mode 5 is refined by the editor input type: bit 0x1000 set gives 7,
     * another nonzero value keeps 5, zero gives 0. Type 2 with input type 0x1001 returns 7.
     */
    public final int getCurrentInputMode() {
        int i;
        if (this.inputTypeInfo != null) {
            int j = this.inputTypeInfo.info.type;
            i = 3;
            if (j != 3 && j != 4) {
                i = 1;
                if (j != 1) {
                    if (j == 2) {
                        i = 5;
                    } else {
                        i = 0;
                    }
                }
            }
        } else {
            i = 0;
        }
        if (i != 5) {
            return i;
        }
        int inputType = inputState.getInputType();
        if ((inputType & 0x1000) != 0) {
            return 7;
        }
        if (inputType != 0) {
            return 5;
        }
        return 0;
    }

    /**
     * Returns SuggestedWords.EMPTY when there is no facilitator, suggestions are off, or there is
     * no keyboard. It also returns EMPTY when nothing is composing and next-word prediction is
     * off. inputStyle is -1 for requests from regular typing.
     */
    public final SuggestedWords getSuggestionResults(int inputStyle) {
        if (this.dictionaryFacilitator == null)
            return SuggestedWords.EMPTY;
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        if (!keyboardPrefs.isSuggestionsActive() || this.inputTypeInfo == null)
            return SuggestedWords.EMPTY;
        if (!inputState.settings.isComposing() && !keyboardPrefs.isNextWordPrediction())
            return SuggestedWords.EMPTY;
        EngineListener engineListener = dictionaryFacilitator;
        InputController inputController = inputState;
        // The session carries the composer, lastSuggestion and the buffer as context for this
        // request.
        PageNavigator pageNavigator = engineListener.createSession(inputController.settings, lastSuggestion, inputController.inputBuffer);
        int[] inputCodes = new int[0];
        BaseSuggester baseSuggester = dictionaryFacilitator;
        inputController = inputState;
        // An empty input-code array is passed; inputStyle goes through unchanged.
        SuggestedWords suggestedWords = baseSuggester.buildSuggestions(inputController.settings, inputController.inputBuffer, pageNavigator, this.inputTypeInfo.proximityInfo, inputCodes, inputStyle);
        PerfTimer.instance.getClass();
        return suggestedWords;
    }

    /**
     * Handles one key. Non-separators that are not OTHER_SYMBOL (Character type 28) extend or
     * start the composing word, or are committed directly. Separators commit the current word,
     * with auto-correction when enabled, then commit themselves, apply double-space period and
     * symbol spacing. Every path ends by scheduling suggestions and setting inputMode to 0.
     */
    public final void handleKeyEvent(InputEvent event) {
        ServiceType serviceType = ServiceType.SERVICE_SETTING;
        boolean isSeparator = ((KeyboardPrefs) ServiceManager.get(serviceType)).isWordSeparator(event.codePoint);
        InputController inputController = this.inputState;
        String separatorText = "";
        if (!isSeparator && Character.getType(event.codePoint) != 28) {
            // inputMode 4 follows a picked suggestion or gesture word; that word goes through
            // updateDictionary with mode 1 and is finished before this key is handled.
            if (4 == inputController.inputMode) {
                this.updateDictionary(1, inputController.settings.typedWord.toString());
                if (inputController.settings.hasPendingChange()) {
                    this.finishComposition(inputController.suggestionIndex);
                } else {
                    this.finishWord("");
                }
            }

            this.suppressSuggest = false;
            boolean composing = inputController.settings.isComposing();
            KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(serviceType);
            // After a picked word, a non-connector key first gets a space in front.
            if (inputController.inputMode == 4 && !prefs.isWordConnector(event.codePoint)) {
                maybeInsertSpace();
            }

            // A pending change is closed without committing, and this key then starts fresh.
            if (inputController.settings.hasPendingChange()) {
                this.finishComposition(inputController.suggestionIndex);
                composing = false;
            }

            String ans = event.mOutputText;
            if (!composing) {
                int codePoint = event.codePoint;
                prefs.getClass();
                // A word starts only for a letter, a connector or output text, with suggestions
                // on, and, for space-separated languages, not inside an existing word.
                if ((Character.isLetter(codePoint) || prefs.isWordConnector(codePoint) || !TextUtils.isEmpty(ans))
                        && prefs.isSuggestionsActive()
                        && (!inputController.inputBuffer.isWordCharAtCursor() || !prefs.hasSpacesLanguage())) {
                    int firstCodePoint = event.codePoint;
                    // A leading apostrophe or hyphen does not start a composing word.
                    if (39 != firstCodePoint && 45 != firstCodePoint) {
                        composing = true;
                    } else {
                        composing = false;
                    }
                    // The composer is cleared before the first code point goes in.
                    inputController.settings.reset();
                }
            }
            if (composing) {
                int codePoint = event.codePoint;
                // Code -4 carries its text in mOutputText; each char is added with the key's
                // coordinates.
                if (codePoint == -4) {
                    if (!TextUtils.isEmpty(ans)) {
                        for (int i = 0; i < ans.length(); ++i) {
                            inputController.settings.addCodePoint(ans.charAt(i), event.x, event.y);
                        }
                    }
                } else {
                    inputController.settings.addCodePoint(codePoint, event.x, event.y);
                }
                WordComposer wordComposer = inputController.settings;
                // At the first code point the input mode is saved in extraCount, later read for
                // lowercasing by resetComposition and updateDictionary.
                if (wordComposer.codePointCount == 1) {
                    wordComposer.extraCount = this.getCurrentInputMode();
                }

                // The whole typed word is set as composing text after each addition.
                inputController.inputBuffer.setComposingText(inputController.settings.typedWord.toString());
            } else {
                int codePoint = event.codePoint;
                // With no word being composed, the character or output text is committed directly.
                if (codePoint == -4) {
                    if (!TextUtils.isEmpty(ans)) {
                        inputController.inputBuffer.commitText(ans, 1, true);
                    }
                } else {
                    this.inputState.inputBuffer.commitText(ArrayMatcher.codeToString(codePoint), 1, true);
                }
            }

            ArrayList timings = PerfTimer.timings;
        } else {
            KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(serviceType);
            // A space in a language without spaces while composing is swallowed: the word is
            // committed but no space is written.
            boolean spaceWhileComposing = 32 == event.codePoint && !keyboardPrefs.hasSpacesLanguage() && inputController.settings.isComposing();
            // A pending change is learned and closed before the separator is handled.
            if (inputController.settings.hasPendingChange()) {
                updateDictionary(1, inputController.settings.typedWord.toString());
                finishComposition(inputController.suggestionIndex);
            }

            // Snapshot taken before the commit below, because applyCorrection and finishWord clear
            // the composer.
            boolean wasComposing = inputController.settings.isComposing();
            WordComposer wordComposer = inputController.settings;
            String cachedWord = wordComposer.cachedWord;
            String typedWord = wordComposer.typedWord.toString();
            WordComposer currentComposer = inputController.settings;
            boolean skipCoordinates = currentComposer.skipCoordinates;

            if (currentComposer.isComposing()) {
                if (keyboardPrefs.isAutoCorrection()) {
                    if (!spaceWhileComposing) {
                        separatorText = ArrayMatcher.codeToString(event.codePoint);
                    }

                    // Statistics: a space after a completion or correction, versus another
                    // separator, each bumps its own counter.
                    if (TextUtils.equals(separatorText, " ")) {
                        if (InputCommitStats.isPrefix(typedWord, cachedWord)) {
                            ++InputCommitStats.unusedCountD;
                            InputCommitStats.lastCommitType = 1;
                            StringBuilder builder = new StringBuilder("\u7a7a\u683c--\u8865\u5168---\u4e0a\u5c4f: ");
                            OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountD, builder);
                        } else if (cachedWord != null && !cachedWord.equals(typedWord)) {
                            ++InputCommitStats.unusedCountG;
                            InputCommitStats.lastCommitType = 4;
                            StringBuilder builder = new StringBuilder("\u7ea0\u9519--\u7a7a\u683c--\u4e0a\u5c4f: ");
                            OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountG, builder);
                        }
                    } else if (InputCommitStats.isPrefix(typedWord, cachedWord)) {
                        InputCommitStats.recordSeparatorCommit();
                    } else if (cachedWord != null && !typedWord.equals(cachedWord)) {
                        ++InputCommitStats.unusedCountH;
                        InputCommitStats.lastCommitType = 5;
                        StringBuilder builder = new StringBuilder("\u7ea0\u9519--\u7b26\u53f7--\u4e0a\u5c4f: ");
                        OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountH, builder);
                    }

                    // Commits the stored correction or the typed word; separatorText only goes
                    // into the DictionaryEntry, and the separator char is committed further down.
                    this.applyCorrection(separatorText);
                    this.scheduleSuggest(0);
                    this.needsRefresh = false;
                } else {
                    String textMatcher = ArrayMatcher.codeToString(event.codePoint);
                    if (TextUtils.equals(textMatcher, " ")) {
                        if (InputCommitStats.isPrefix(typedWord, cachedWord)) {
                            ++InputCommitStats.unusedCountD;
                            InputCommitStats.lastCommitType = 1;
                            StringBuilder builder = new StringBuilder("\u7a7a\u683c--\u8865\u5168---\u4e0a\u5c4f: ");
                            OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountD, builder);
                        }
                    } else if (InputCommitStats.isPrefix(typedWord, cachedWord)) {
                        InputCommitStats.recordSeparatorCommit();
                    }

                    // Without auto-correction the typed word is committed unchanged.
                    this.finishWord(textMatcher);
                }

                // The top entry of the last delivered results is recorded against its dictionary.
                SuggestedWords suggestedWords = inputController.listener;
                if (suggestedWords != null && suggestedWords.words.size() > 0) {
                    SuggestedWords.SuggestedWordInfo suggestedWordInfo = inputController.listener.getInfo(0);
                    if (suggestedWordInfo != null) {
                        InputCommitStats.recordDictCommit(suggestedWordInfo.dictionary, suggestedWordInfo.isRawInput);
                    }
                }
            }

            // After a picked word, symbols that take a leading space get one first.
            if (inputController.inputMode == 4 && keyboardPrefs.isSpaceBeforeSymbol(event.codePoint)) {
                maybeInsertSpace();
            }

            // Commits the separator itself unless it is the swallowed space; the counters below
            // separate taps with nothing composed (flag bit 8 marks emoji) from commits of an
            // unchanged typed word.
            if (!spaceWhileComposing) {
                int codePoint = event.codePoint;
                this.inputState.inputBuffer.commitText(ArrayMatcher.codeToString(codePoint), 1, true);
                if (!wasComposing) {
                    if ((event.flags & 8) != 0) {
                        ++InputCommitStats.unusedCountX;
                        StringBuilder builder = new StringBuilder("Emoji--\u70b9\u51fb: ");
                        OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountX, builder);
                    } else {
                        ++InputCommitStats.unusedCountW;
                        StringBuilder stringBuilder2 = new StringBuilder("\u5206\u9694\u7b26--\u70b9\u51fb: ");
                        OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountW, stringBuilder2);
                    }
                } else if (TextUtils.equals(typedWord, cachedWord) && !this.suppressSuggest && !skipCoordinates) {
                    ++InputCommitStats.unusedCountW;
                    StringBuilder stringBuilder2 = new StringBuilder("\u5206\u9694\u7b26--\u70b9\u51fb: ");
                    OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountW, stringBuilder2);
                }
            }

            int codePoint = event.codePoint;
            // Space: may turn two quick spaces into a sentence separator.
            if (codePoint == 32) {
                boolean suggestionsActive = keyboardPrefs.isSuggestionsActive();
                long stamp = event.stamp;
                if (suggestionsActive) {
                    KeyboardPrefs settingPrefs = (KeyboardPrefs) ServiceManager.get(serviceType);
                    boolean periodInserted;
                    if (settingPrefs.isAutoCorrection()) {
                        int state = settingPrefs.doubleSpacePeriodState;
                        boolean useDoubleSpacePeriod;
                        // State -1 means not loaded yet; the preference is read with default true
                        // and cached as 1 or 0.
                        if (state == -1) {
                            int value = settingPrefs.prefs.getBoolean("pref_key_use_double_space_period", true) ? 1 : 0;
                            settingPrefs.doubleSpacePeriodState = value;
                            useDoubleSpacePeriod = value != 0;
                        } else if (state > 0) {
                            useDoubleSpacePeriod = true;
                        } else {
                            useDoubleSpacePeriod = false;
                        }
                        if (useDoubleSpacePeriod) {
                            // Time between this space and the previous one; a timeout of -1 is
                            // loaded once from the resource and cached.
                            long elapsed = stamp - this.lastSpaceTime;
                            long timeout = settingPrefs.doubleSpaceTimeout;
                            if (timeout == -1L) {
                                timeout = settingPrefs.context.getResources().getInteger(R.integer.config_double_space_period_timeout);
                                settingPrefs.doubleSpaceTimeout = timeout;
                            }
                            CharSequence charSequence;
                            int length;
                            // Needs at least three chars before the cursor ending in two spaces:
                            // "end  " reads "nd  ", and 'd' is checked.
                            if (elapsed <= timeout && (charSequence = inputController.inputBuffer.getCachedTextBefore(4)) != null
                                    && (length = charSequence.length()) >= 3
                                    && charSequence.charAt(length - 1) == ' ' && charSequence.charAt(length - 2) == ' ') {
                                int codePointBefore;
                                // If the first two of the four chars form a surrogate pair, as in
                                // an emoji followed by two spaces, the full code point at index 0
                                // is checked instead of the low surrogate.
                                if (Character.isSurrogatePair(charSequence.charAt(0), charSequence.charAt(1))) {
                                    codePointBefore = Character.codePointAt(charSequence, 0);
                                } else {
                                    codePointBefore = charSequence.charAt(length - 3);
                                }
                                // Allowed before the spaces: a letter, digit, ' " ) ] } > + or an
                                // OTHER_SYMBOL char.
                                if (Character.isLetterOrDigit(codePointBefore) || codePointBefore == 39
                                        || codePointBefore == 34 || codePointBefore == 41 || codePointBefore == 93
                                        || codePointBefore == 125 || codePointBefore == 62 || codePointBefore == 43
                                        || Character.getType(codePointBefore) == 28) {
                                    // Replace the two spaces with the sentence separator and a space.
                                    this.lastSpaceTime = 0L;
                                    // deleteText(2, 0) removes both spaces; the sentence separator
                                    // and one space are committed instead.
                                    inputController.inputBuffer.deleteText(2, 0);
                                    String str = new String(new int[]{settingPrefs.getSentenceSeparator(), 32}, 0, 2);
                                    inputController.inputBuffer.commitText(str, 1, true);
                                    postPendingUpdate();
                                    periodInserted = true;
                                } else {
                                    periodInserted = false;
                                }
                            } else {
                                periodInserted = false;
                            }
                        } else {
                            periodInserted = false;
                        }
                    } else {
                        periodInserted = false;
                    }
                    if (periodInserted) {
                        inputController.inputMode = 1;
                    } else if (inputController.listener == null || keyboardPrefs.getSuggestionConfig() != inputController.listener) {
                        inputController.inputMode = 3;
                    }
                }

                // Every space saves its stamp, including one that just produced a period.
                this.lastSpaceTime = stamp;
            } else {
                // An x of -2 enables the symbol spacing rules below.
                boolean fromCode = -2 == event.x;
                boolean swapSpace;
                // A newline in mode 2 removes one trailing space.
                if (10 == codePoint && 2 == inputController.inputMode) {
                    InputBuffer inputBuffer = inputController.inputBuffer;
                    if (32 == inputBuffer.getLastCodePoint()) {
                        inputBuffer.deleteText(1, 0);
                    }
                    swapSpace = false;
                } else {
                    int mode = inputController.inputMode;
                    // In modes 3 or 2, a symbol that takes a space after it swaps with the
                    // preceding space; a symbol that takes no space before or after deletes one
                    // trailing space.
                    if ((3 == mode || 2 == mode) && fromCode) {
                        KeyboardPrefs symbolPrefs = (KeyboardPrefs) ServiceManager.get(serviceType);
                        if (!symbolPrefs.isSpaceBeforeSymbol(codePoint)) {
                            if (symbolPrefs.isSpaceAfterSymbol(codePoint)) {
                                swapSpace = true;
                            } else {
                                InputBuffer inputBuffer = inputController.inputBuffer;
                                if (32 == inputBuffer.getLastCodePoint()) {
                                    inputBuffer.deleteText(1, 0);
                                }
                                swapSpace = false;
                            }
                        } else {
                            swapSpace = false;
                        }
                    } else {
                        swapSpace = false;
                    }
                }
                if (swapSpace) {
                    // Move the space in front of the symbol behind it.
                    CharSequence charSequence = inputController.inputBuffer.getCachedTextBefore(2);
                    // Only when exactly two chars precede the cursor and the first is a space: "
                    // ," becomes ", ".
                    if (charSequence != null && charSequence.length() == 2 && charSequence.charAt(0) == ' ') {
                        inputController.inputBuffer.deleteText(2, 0);
                        String str = charSequence.charAt(1) + " ";
                        inputController.inputBuffer.commitText(str, 1, true);
                    }
                    inputController.inputMode = 2;
                } else if (4 == inputController.inputMode && keyboardPrefs.isSpaceAfterSymbol(event.codePoint)) {
                    inputController.inputMode = 4;
                }
                // Any non-space separator clears the stored results.
                inputController.listener = SuggestedWords.EMPTY;
            }
        }
        hasTyped = true;
        scheduleSuggest(0);
        // Every key leaves inputMode at 0.
        inputController.inputMode = 0;
    }

    /**
     * Reads up to 1024 chars before the cursor and stores the length as both indexes; no text sets
     * both to -1.
     */
    public final void updateComposingLength() {
        InputController inputController = inputState;
        CharSequence charSequence = inputController.inputBuffer.getCachedTextBefore(1024);
        if (charSequence == null) {
            inputController.cursorIndex = -1;
            inputController.suggestionIndex = -1;
            return;
        }
        int i = charSequence.length();
        int suggestionIndex = inputController.suggestionIndex;
        // Keeps a stored index that is not smaller when either value has reached 1024, since a
        // capped read can't show the true position: stored 2000 with a read of 1024 is kept,
        // stored 500 with a read of 300 becomes 300.
        if (i <= suggestionIndex && (i >= 1024 || suggestionIndex >= 1024))
            return;
        inputController.suggestionIndex = i;
        inputController.cursorIndex = i;
    }

    /**
     * Commits a space after a picked word, only in special fields of languages that use spaces,
     * and not after something that looks like an address or path.
     */
    public final void maybeInsertSpace() {
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        if (keyboardPrefs.getKeyboardState().isSpecialField && keyboardPrefs.hasSpacesLanguage()) {
            String wordAtCursor = inputState.getTextBeforeCursor();
            int i = wordAtCursor.length();
            if (i != 0) {
                int wCount = 0;
                int slashCount = 0;
                boolean hasDot = false;
                int codePoint = 0;
                boolean hasSlash = false;
                // Scan back over URL-like characters; no space is inserted after addresses or paths.
                for (; i > 0; i = Character.offsetByCodePoints(wordAtCursor, i, -1)) {
                    codePoint = Character.codePointBefore(wordAtCursor, i);
                    if (codePoint < 46 || codePoint > 122) {
                        break;
                    }
                    if (46 == codePoint) {
                        hasDot = true;
                    }
                    if (47 == codePoint) {
                        // Two slashes in a row ("//") return at once with no space.
                        if (2 == ++slashCount) {
                            return;
                        }
                        hasSlash = true;
                    } else {
                        slashCount = 0;
                    }
                    if (119 == codePoint) {
                        wCount++;
                    } else {
                        wCount = 0;
                    }
                }
                if (wCount >= 3 && hasDot || 1 == slashCount && (i == 0 || Character.isWhitespace(codePoint)) || hasDot && hasSlash) {
                    return;
                }
            }
            String str = ArrayMatcher.codeToString(32);
            inputState.inputBuffer.commitText(str, 1, true);
        }
    }

    /**
     * Undoes learning for a word: a word equal to composingText, the last word resetComposition
     * recorded, is removed from history, and mode 3 also adds it to the blocking dictionary. Mode
     * 2 changes nothing; empty words return at once.
     */
    public final void updateDictionary(int mode, String word) {
        if (TextUtils.isEmpty(word))
            return;
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        if (keyboardPrefs.isAutoCorrection()) {
            InputController inputController = inputState;
            WordComposer wordComposer = inputController.settings;
            // Same lowercasing as resetComposition, so the removed entry matches the one that was
            // learned.
            if ((wordComposer.extraCount == 7 || wordComposer.extraCount == 5) && wordComposer.upperCaseCount <= 1)
                word = word.toLowerCase(SubtypeSwitcher.INSTANCE.getLocale());
            BaseSuggester baseSuggester = dictionaryFacilitator;
            PageNavigator pageNavigator = baseSuggester.createSession(inputController.settings, lastSuggestion, inputController.inputBuffer);
            if (mode != 2 && !TextUtils.isEmpty(word)) {
                boolean isLastLearned = word.equals(baseSuggester.composingText);
                DictionaryService dictionaryService = baseSuggester.dictionarySession;
                if (isLastLearned) {
                    HistoryDictionary historyDictionary = (HistoryDictionary) dictionaryService.config.dictionaries.get("history");
                    if (historyDictionary != null)
                        historyDictionary.removeUnigramEntryDynamically(word);
                }
                if (mode == 3) {
                    BlockingDictionary blockingDictionary = (BlockingDictionary) dictionaryService.config.dictionaries.get("blocking");
                    if (blockingDictionary != null) {
                        int time = Long.valueOf(System.currentTimeMillis() / 1000L).intValue();
                        // Words longer than 48 chars are not blocked.
                        if (word.length() <= 48)
                            blockingDictionary.updateEntriesForWord((PageContext) pageNavigator.mStack, word, true, 1, time);
                    }
                }
            }
        }
    }

    /**
     * Clears the pick flag, bumps sessionId so results already in flight are dropped, clears
     * cachedWord so an old correction isn't committed, then posts a typing request after duration
     * or DELAY_UPDATE_LAYOUT when duration is 0 or less.
     */
    public final void scheduleUpdate(int duration) {
        InputCommitStats.debugFlag = false;
        sessionId++;
        inputState.settings.cachedWord = null;
        if (duration > 0) {
            MessageHelper.sendDelayedMessage(uiHandler, MSG_DELAYED_SUGGEST_LIMITER, 0, null, duration);
            return;
        }
        MessageHelper.sendDelayedMessage(uiHandler, MSG_DELAYED_SUGGEST_LIMITER, 0, null, DELAY_UPDATE_LAYOUT);
    }

    /**
     * Listeners get a pending update before the new suggestion request.
     */
    public final void scheduleSuggest(int duration) {
        postPendingUpdate();
        if (duration > 0) {
            scheduleUpdate(duration);
            return;
        }
        scheduleUpdate(0);
    }

    /** Ends the composing word; then the listeners take the key (the language key: 1 the next language, else the last). */
    public final void commitTypedInput(int code) {
        // Passes code as arg1 and a null obj, so ResultHandler calls onKey rather than
        // shouldHandle.
        MessageHelper.sendDelayedMessage(mainHandler, MSG_COMMIT_TYPED_INPUT, code, null, 0);
    }

    public final void postPendingUpdate() {
        MessageHelper.sendDelayedMessage(mainHandler, MSG_PENDING_UPDATE, 0, null, DELAY_UPDATE_LAYOUT);
    }

    /**
     * Ends composition without committing through resetComposition; wasComposing is read before
     * reset clears it, and lastSuggestion goes back to EMPTY.
     */
    public final void finishComposition(int cursorPos) {
        InputController inputController = inputState;
        boolean wasComposing = inputController.settings.isComposing();
        inputController.settings.reset();
        lastSuggestion = DictionaryEntry.EMPTY;
        inputController.inputBuffer.finishWithText(cursorPos, wasComposing);
    }

    /**
     * Builds suggestion results on the looper it is given and posts them to mainHandler.
     */
    public final class SuggestHandler extends Handler {

        public SuggestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAYED_SUGGEST_LIMITER:
                    // The task captures sessionId when the message is handled, not when it was
                    // posted.
                    new SuggestTask(sessionId).deliver(getSuggestionResults(-1), false);
                    return;
                // Posts the selected-text context to mainHandler as an emoji suggestion request.
                case 1008: {
                    String selectedText = inputState.getSelectedTextContext();
                    MessageHelper.sendDelayedMessage(mainHandler, MSG_REQUEST_EMOJI_SUGGEST, 0, selectedText, 0);
                    return;
                }
                case 2018: {
                    KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
                    if (keyboardPrefs.hasSpacesLanguage()) {
                        InputController inputController = inputState;
                        int suggestionIndex = inputController.suggestionIndex;
                        // Only with no selection (both indexes equal and not negative) and the
                        // cursor in a word; the word range goes to mainHandler to resume
                        // composition.
                        if (suggestionIndex == inputController.cursorIndex && suggestionIndex >= 0 && inputController.inputBuffer.isWordCharAtCursor()) {
                            updateComposingLength();
                            WordRange wordRange = inputController.inputBuffer.getWordRange(keyboardPrefs.getWordSeparators(), true);
                            if (wordRange != null) {
                                MessageHelper.sendDelayedMessage(mainHandler, MSG_HANDLE_DELETE_WORD_REQUEST, 0, wordRange, 0);
                                return;
                            }
                        }
                    }
                    return;
                }
                // Installs a gesture's coordinates: the composer's four ArrayStats take the
                // message tracker's arrays by reference, so both refer to the same arrays.
                case MSG_DELAYED_SUGGESTION_PROCESSING: {
                    CoordinateTracker coordinateTracker = (CoordinateTracker) msg.obj;
                    InputController inputController = inputState;
                    WordComposer wordComposer = inputController.settings;
                    CoordinateTracker coordinateTracker1 = wordComposer.charStats;
                    coordinateTracker1.getClass();
                    ArrayStats arrayStats = coordinateTracker.xCoordinates;
                    ArrayStats arrayStats1 = coordinateTracker1.xCoordinates;
                    arrayStats1.getClass();
                    arrayStats1.values = arrayStats.values;
                    arrayStats1.count = arrayStats.count;
                    arrayStats1 = coordinateTracker1.yCoordinates;
                    arrayStats1.getClass();
                    arrayStats = coordinateTracker.yCoordinates;
                    arrayStats1.values = arrayStats.values;
                    arrayStats1.count = arrayStats.count;
                    arrayStats1 = coordinateTracker1.times;
                    arrayStats1.getClass();
                    arrayStats = coordinateTracker.times;
                    arrayStats1.values = arrayStats.values;
                    arrayStats1.count = arrayStats.count;
                    arrayStats1 = coordinateTracker1.pointerIds;
                    arrayStats1.getClass();
                    arrayStats = coordinateTracker.pointerIds;
                    arrayStats1.values = arrayStats.values;
                    arrayStats1.count = arrayStats.count;
                    // skipCoordinates marks the word as gesture input, which excludes it from the
                    // typed-word statistics.
                    wordComposer.skipCoordinates = true;
                    // Any style other than -1, or no keyboard, goes through getSuggestionResults
                    // with a new sessionId and is delivered as a gesture result.
                    if (msg.arg1 != -1 || inputTypeInfo == null) {
                        int id = ++sessionId;
                        new SuggestTask(id).deliver(getSuggestionResults(msg.arg1), true);
                        return;
                    }
                    // Style -1 builds directly, without the suggestion-setting checks of
                    // getSuggestionResults.
                    EngineListener engineListener = dictionaryFacilitator;
                    SuggestedWords suggestedWords;
                    if (engineListener == null) {
                        suggestedWords = SuggestedWords.EMPTY;
                    } else {
                        PageNavigator pageNavigator = engineListener.createSession(inputController.settings, lastSuggestion, inputController.inputBuffer);
                        int[] inputCodes = new int[0];
                        suggestedWords = dictionaryFacilitator.buildSuggestions(inputController.settings, inputController.inputBuffer, pageNavigator, inputTypeInfo.proximityInfo, inputCodes, msg.arg1);
                    }
                    if (suggestedWords != null) {
                        // An empty first word is posted as ordinary results; otherwise
                        // MSG_NEW_SUGGESTIONS commits it as a gesture word.
                        boolean empty = TextUtils.isEmpty(suggestedWords.words.isEmpty() ? null : suggestedWords.getWord(0));
                        ResultHandler resultHandler = mainHandler;
                        if (empty) {
                            MessageHelper.sendDelayedMessage(resultHandler, MSG_SUGGESTIONS_FINISH, 0, suggestedWords, 0);
                            return;
                        }
                        MessageHelper.sendDelayedMessage(resultHandler, MSG_NEW_SUGGESTIONS, 0, suggestedWords, 0);
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Applies results and listener traffic on its looper, sharing inputState and listeners with
     * the other handlers.
     */
    public final class ResultHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            // While an update is pending, only the six listed codes are handled; others, such as
            // MSG_COMMIT_TYPED_INPUT, are dropped.
            if (UpdateFlags.isUpdatePending()) {
                int j = msg.what;
                if (j != MSG_SUGGESTIONS_FINISH && j != MSG_HANDLE_DELETE_WORD_REQUEST && j != MSG_NEW_SUGGESTIONS
                        && j != MSG_PENDING_UPDATE && j != MSG_REQUEST_UPDATE_EXTERNAL_SUGGESTION && j != MSG_REQUEST_EMOJI_SUGGEST) {
                    return;
                }
            }
            int what = msg.what;
            ServiceType serviceType = ServiceType.SERVICE_SETTING;
            switch (what) {
                case MSG_SUGGESTIONS_FINISH: {
                    SuggestedWords suggestedWords = (SuggestedWords) msg.obj;
                    InputController inputController = inputState;
                    // Stored for handleKeyEvent and SuggestionClickListener.
                    inputController.listener = suggestedWords;
                    if (suggestedWords.willAutoCorrect) {
                        // Index 1 is the auto-correction candidate; applyCorrection commits it on
                        // the next separator.
                        if (suggestedWords.words.size() > 1) {
                            String autoCorrection = suggestedWords.getWord(1);
                            inputController.settings.cachedWord = autoCorrection;
                        }
                        InputBuffer inputBuffer = inputController.inputBuffer;
                        String typed = inputController.settings.typedWord.toString();
                        CharSequence charSequence = typed;
                        LatinIME ime = inputController.ime;
                        Integer currentFlag = AutoCorrectFlagCompat.autoCorrectionFlag;
                        // When the compat flag exists, the typed word is wrapped in a
                        // SuggestionSpan carrying it before being set again as composing text.
                        if (!TextUtils.isEmpty(charSequence)) {
                            Integer autoCorrectFlag = AutoCorrectFlagCompat.autoCorrectionFlag;
                            if (autoCorrectFlag != null) {
                                SpannableString spannableString = new SpannableString(charSequence);
                                spannableString.setSpan(new SuggestionSpan(ime, new String[0], autoCorrectFlag.intValue()), 0, typed.length(), 289);
                                charSequence = spannableString;
                            }
                        }
                        inputBuffer.setComposingText(charSequence);
                    }
                    // Listeners hear results only while suggestions are on; arg1 1 marks a
                    // gesture.
                    if (((KeyboardPrefs) ServiceManager.get(serviceType)).isSuggestionsActive()) {
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            Reference reference = (WeakReference) iterator.next();
                            if (reference.get() != null) {
                                ((InputListener) reference.get()).onSuggestions(suggestedWords, msg.arg1 == 1);
                            }
                        }
                    }
                    break;
                }
                case MSG_SHOW_SUGGESTIONS_AND_DICTIONARIES: {
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() != null) {
                            InputListener inputListener = (InputListener) reference.get();
                            SuggestedWords suggestedWords = (SuggestedWords) msg.obj;
                            inputListener.getClass();
                        }
                    }
                    break;
                }
                // Resumes composition on the word under the cursor and offers suggestions from
                // SuggestionSpans already in the text.
                case MSG_HANDLE_DELETE_WORD_REQUEST: {
                    KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(serviceType);
                    if (!keyboardPrefs.hasSpacesLanguage())
                        break;
                    Object object = msg.obj;
                    WordRange wordRange;
                    if (object != null && object instanceof WordRange) {
                        wordRange = (WordRange) object;
                    } else {
                        wordRange = null;
                    }
                    if (wordRange != null && wordRange.word.length() > 0) {
                        // offset is the number of chars of the word before the cursor; it can't
                        // exceed suggestionIndex.
                        int offset = wordRange.cursor - wordRange.start;
                        if (offset > inputState.suggestionIndex)
                            break;
                        ArrayList<SuggestedWords.SuggestedWordInfo> arrayList = new ArrayList<>();
                        String word = wordRange.word.toString();
                        int codePoint = word.codePointAt(0);
                        // Words starting with anything but a letter or connector end handling; a
                        // leading apostrophe or hyphen does nothing either.
                        if (!Character.isLetter(codePoint) && !keyboardPrefs.isWordConnector(codePoint)) {
                            return;
                        }
                        if ('\'' != codePoint && '-' != codePoint) {
                            CharSequence charSequence = wordRange.text;
                            SuggestionSpan[] spans;
                            if (charSequence instanceof Spanned && wordRange.word instanceof Spanned) {
                                Spanned spanned = (Spanned) charSequence;
                                int start = wordRange.start;
                                int end = wordRange.end;
                                // Spans are looked up one char beyond each end of the word.
                                spans = spanned.getSpans(start - 1, end + 1, SuggestionSpan.class);
                                int i = 0;
                                int kept = 0;
                                // Merge duplicate spans and keep only those covering exactly the word.
                                for (; i < spans.length; i++) {
                                    SuggestionSpan span = spans[i];
                                    if (span != null) {
                                        int spanStart = spanned.getSpanStart(span);
                                        int spanEnd = spanned.getSpanEnd(span);
                                        for (int k = i + 1; k < spans.length; k++) {
                                            if (span.equals(spans[k])) {
                                                spanStart = Math.min(spanStart, spanned.getSpanStart(spans[k]));
                                                spanEnd = Math.max(spanEnd, spanned.getSpanEnd(spans[k]));
                                                spans[k] = null;
                                            }
                                        }
                                        // Kept spans are moved to the front of the array.
                                        if (spanStart == start && spanEnd == end) {
                                            spans[kept] = spans[i];
                                            kept++;
                                        }
                                    }
                                }
                                // The array is trimmed when any span was dropped.
                                if (kept != i)
                                    spans = Arrays.copyOfRange(spans, 0, kept);
                            } else {
                                spans = new SuggestionSpan[0];
                            }
                            int length = spans.length;
                            int rank = 0;
                            // Each suggestion other than the word becomes an entry scored 18 minus
                            // its rank across all spans, rank counting skipped ones too: "cat"
                            // then "car" score 17 and 16.
                            for (int j = 0; j < length; j++) {
                                for (String suggestion : spans[j].getSuggestions()) {
                                    rank++;
                                    if (!TextUtils.equals(suggestion, word))
                                        arrayList.add(new SuggestedWords.SuggestedWordInfo(suggestion, "", 18 - rank, 9,
                                                com.android.inputmethod.core.dictionary.internal.Dictionary.DICTIONARY_RESUMED, -1, -1));
                                }
                            }
                            inputState.settings.setComposingWord(word, inputTypeInfo);
                            // The cursor position in the composer is the code point count before
                            // it.
                            inputState.settings.previousCodePointCount = word.codePointCount(0, offset);
                            InputController inputController = inputState;
                            InputBuffer inputBuffer = inputController.inputBuffer;
                            // composeStart is suggestionIndex minus offset and composeEnd is
                            // cursorIndex plus the chars after the cursor: start 10, cursor 13,
                            // end 15 at index 50 give 47 to 52.
                            int composeStart = inputController.suggestionIndex - offset;
                            int cursorIndex = inputController.cursorIndex;
                            int composeEnd = wordRange.end - wordRange.cursor + cursorIndex;
                            InputConnection inputConnection = inputBuffer.connection;
                            String text = "";
                            CharSequence extracted;
                            if (inputConnection == null) {
                                extracted = null;
                            } else {
                                // No connection leaves text empty; a null ExtractedText also gives
                                // "".
                                ExtractedText extractedText = inputBuffer.connection.getExtractedText(new ExtractedTextRequest(), 0);
                                if (extractedText == null) {
                                    extracted = "";
                                } else {
                                    extracted = extractedText.text;
                                }
                            }
                            if (extracted != null)
                                text = extracted.toString();
                            inputBuffer.clearCommitted();
                            if (!TextUtils.isEmpty(text)) {
                                // Out-of-range indexes throw inside the try and are ignored,
                                // leaving the buffer as far as it got.
                                try {
                                    inputBuffer.composing.append(text.subSequence(composeStart, composeEnd));
                                    inputBuffer.appendCommitted(text.subSequence(0, composeStart));
                                } catch (Exception exception) {}
                            }
                            if (inputBuffer.connection != null)
                                inputBuffer.connection.setComposingRegion(composeStart, composeEnd);
                            inputState.settings.typedWord.getClass();
                            // Without span suggestions a normal request is scheduled.
                            if (arrayList.isEmpty()) {
                                scheduleUpdate(0);
                                break;
                            }
                            SuggestedWords suggestedWords = new SuggestedWords(arrayList, true, false, false);
                            inputState.listener = suggestedWords;
                            Iterator iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                Reference reference = (WeakReference) iterator.next();
                                if (reference.get() != null)
                                    ((InputListener) reference.get()).onSuggestions(suggestedWords, false);
                            }
                        }
                    }
                    break;
                }
                case MSG_SHOW_SUGGESTIONS:
                    updateComposingLength();
                    return;
                // Turns a gesture result's first word into the composing word.
                case MSG_NEW_SUGGESTIONS: {
                    SuggestedWords suggestedWords = (SuggestedWords) msg.obj;
                    String str;
                    if (suggestedWords.words.isEmpty()) {
                        str = null;
                    } else {
                        str = suggestedWords.getWord(0);
                    }
                    InputController inputController = inputState;
                    // The batch groups the space, commit and composing text into one edit.
                    inputController.inputBuffer.beginBatch();
                    if (4 == inputController.inputMode) {
                        maybeInsertSpace();
                    }

                    KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(serviceType);
                    // Space-aware gestures commit up to the last space and compose the rest: "good
                    // morning" commits "good " and composes "morning".
                    if (keyboardPrefs.isGestureSpaceAware()) {
                        int i = str.lastIndexOf(32) + 1;
                        if (i != 0)
                            inputController.inputBuffer.commitText(str.substring(0, i), 1, true);
                        String lastWord = str.substring(i);
                        WordComposer wordComposer = inputController.settings;
                        wordComposer.reset();
                        wordComposer.skipCoordinates = true;
                        int j = lastWord.length();
                        // Code points are added with -1 coordinates.
                        for (int k = 0; k < j; k = Character.offsetByCodePoints(lastWord, k, 1))
                            wordComposer.addCodePoint(Character.codePointAt(lastWord, k), -1, -1);
                        inputController.inputBuffer.setComposingText(lastWord);
                    } else {
                        WordComposer wordComposer = inputController.settings;
                        wordComposer.reset();
                        wordComposer.skipCoordinates = true;
                        int j = str.length();
                        for (int i = 0; i < j; i = Character.offsetByCodePoints(str, i, 1))
                            wordComposer.addCodePoint(Character.codePointAt(str, i), -1, -1);
                        inputController.inputBuffer.setComposingText(str);
                    }
                    hasTyped = true;
                    inputController.inputBuffer.endBatch();
                    inputController.listener = suggestedWords;
                    // inputMode 4 lets the next letter or pick insert a separating space.
                    inputController.inputMode = 4;
                    if (keyboardPrefs.isSuggestionsActive()) {
                        inputController.getSelectedTextContext();
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            Reference reference = (WeakReference) iterator.next();
                            if (reference.get() != null) {
                                ((InputListener) reference.get()).onSuggestions(suggestedWords, msg.arg1 == 1);
                                InputSession inputSession = InputSession.instance;
                                // After onSuggestions, most targets go on to the next listener;
                                // only the excluded package and imeOptions cases fetch the editor
                                // info.
                                if (!"com.facebook.katana".equals(InputSession.instance.getTargetPackageName())
                                        && !"com.facebook.lite".equals(InputSession.instance.getTargetPackageName())
                                        || (InputSession.instance.getEditorInfo().imeOptions & 7) == 3
                                        || "com.facebook.katana".equals(InputSession.instance.getTargetPackageName())
                                        && InputSession.instance.getEditorInfo().imeOptions == 1073741830) {
                                    continue;
                                }
                                InputListener inputListener = (InputListener) reference.get();
                                inputController.ime.getCurrentInputEditorInfo();
                                inputListener.getClass();
                            }
                        }
                    }
                    break;
                }
                case MSG_PENDING_UPDATE: {
                    InputController inputController = inputState;
                    int inputType = inputController.getInputType();
                    int suggestionMode = inputController.getSuggestionMode();
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() != null)
                            ((InputListener) reference.get()).onSelectionChanged(inputType, suggestionMode);
                    }
                    break;
                }
                case MSG_COMMIT_TYPED_INPUT: {
                    InputController inputController = inputState;
                    // The composing text is finished first; listeners are then asked in order
                    // until one returns true, via shouldHandle for a string obj or onKey(arg1)
                    // otherwise.
                    inputController.inputBuffer.finishComposing();
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() == null) {
                            continue;
                        }
                        Object obj = msg.obj;
                        if (obj != null ? ((InputListener) reference.get()).shouldHandle((String) obj)
                                : ((InputListener) reference.get()).onKey(msg.arg1)) {
                            break;
                        }
                    }
                    // The composer is reset and listeners get a pending update afterwards.
                    finishComposition(inputController.suggestionIndex);
                    postPendingUpdate();
                    return;
                }
                case MSG_REQUEST_UPDATE_EXTERNAL_SUGGESTION: {
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() != null)
                            ((InputListener) reference.get()).getClass();
                    }
                    break;
                }
                case MSG_HANDLE_SUGGEST_FINISH: {
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() != null)
                            ((InputListener) reference.get()).onFinish();
                    }
                    break;
                }
                case MSG_REQUEST_EMOJI_SUGGEST: {
                    Object obj = msg.obj;
                    if (obj != null) {
                        String str = (String) obj;
                    }
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() != null) {
                            InputListener inputListener = (InputListener) reference.get();
                            inputState.ime.getCurrentInputEditorInfo();
                            inputListener.getClass();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Changes listeners on request.
     */
    public final class ListenerHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_EMOJI_SUGGEST: {
                    Object obj = msg.obj;
                    // Registers a weak reference when its referent is an InputListener; duplicates
                    // are not checked.
                    if (obj != null && obj instanceof WeakReference) {
                        Reference reference = (WeakReference) obj;
                        if (reference.get() instanceof InputListener)
                            listeners.add(reference);
                    }
                    return;
                }
                case MSG_REASSIGN_VALUE: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof InputListener) {
                        // Removes only the first entry whose referent is the given object.
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            if (((WeakReference) iterator.next()).get() == obj) {
                                iterator.remove();
                                return;
                            }
                        }
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }
}
