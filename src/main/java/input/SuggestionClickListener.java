/*
 * Handles a tap on a suggestion. Before committing, it records which kind of commit this is from
 * the composer state and marks emoji picks in ResourceCache. It then inserts a separating space
 * when needed, commits the word with resetComposition mode 1 inside a batch and sets inputMode 4.
 * Unknown words of kinds 0 or 10 go to the listeners through onText while the user dictionary is
 * enabled; otherwise new suggestions are scheduled and the pick counter and debugFlag are set.
 */
package input;

import android.text.TextUtils;

import app.tordenex.InputCommitStats;
import app.tordenex.InputStatsTracker;
import app.tordenex.ResourceCache;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.subtype.WordComposer;
import app.suggest.BaseSuggester;
import app.system.events.InputSession;
import app.tracking.KeyboardPrefs;
import com.android.inputmethod.core.dictionary.internal.UserBinaryDictionary;
import sticker.online.OnlineStickerCallback;
import suggestion.SuggestedWords;
import suggestion2.SuggestionGenerator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class SuggestionClickListener implements SuggestionPickListener {
    /**
     * Controller whose inputState, dictionaryFacilitator and listeners this listener reads and
     * changes.
     */
    public final SuggestController suggestController;

    public SuggestionClickListener(SuggestController suggestController) {
        this.suggestController = suggestController;
    }

    @Override
    public final void onSuggestionPicked(int index, SuggestedWords.SuggestedWordInfo info) {
        WordComposer wordComposer = this.suggestController.inputState.settings;
        wordComposer.getClass();
        InputCommitStats.recordDictCommit(info.dictionary, info.isRawInput);
        SuggestController.commitWordPart(info.word);
        InputStatsTracker.instance.getClass();
        SuggestionGenerator.getInstance().defaultTracker.getClass();
        wordComposer = this.suggestController.inputState.settings;
        // Statistics and emoji bookkeeping only for typed words, not gesture input.
        if (!wordComposer.skipCoordinates) {
            if (InputCommitStats.isPrefix(wordComposer.typedWord.toString(), info.word)) {
                InputCommitStats.unusedCountF++;
                InputCommitStats.lastCommitType = 0;
                StringBuilder stringBuilder = new StringBuilder("\u8865\u5168--\u70b9\u51fb--\u4e0a\u5c4f: ");
                OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountF, stringBuilder);
            } else {
                InputController inputController;
                // Index 1 of an auto-correcting result is the correction slot.
                if (index == 1 && (inputController = this.suggestController.inputState).listener.willAutoCorrect
                        && !info.word.equals(inputController.settings.typedWord.toString())) {
                    InputCommitStats.unusedCountI++;
                    InputCommitStats.lastCommitType = 3;
                    StringBuilder stringBuilder = new StringBuilder("\u7ea0\u9519--\u70b9\u51fb--\u4e0a\u5c4f: ");
                    OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountI, stringBuilder);
                } else if (!TextUtils.equals(this.suggestController.inputState.settings.typedWord.toString(), info.word)) {
                    // debugFlag is set at the end of a pick and cleared by scheduleUpdate, so it
                    // tells picks that follow another pick apart from others.
                    if (InputCommitStats.debugFlag) {
                        InputCommitStats.unusedCountJ++;
                        InputCommitStats.lastCommitType = 6;
                        StringBuilder stringBuilder = new StringBuilder("\u8054\u60f3--\u70b9\u51fb--\u4e0a\u5c4f: ");
                        OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountJ, stringBuilder);
                    } else {
                        InputCommitStats.unusedCountK++;
                        InputCommitStats.lastCommitType = 7;
                        StringBuilder stringBuilder = new StringBuilder("\u524d\u8054\u60f3--\u70b9\u51fb--\u4e0a\u5c4f: ");
                        OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountK, stringBuilder);
                    }
                }
            }
            if (info.dictionary != null && info.dictionary.mDictType.equals("main_emoji")) {
                HashMap<String, ResourceCache.CacheEntry> hashMap2 = ResourceCache.cache;
                InputSession inputSession2 = InputSession.instance;
                String packageName = InputSession.instance.getTargetPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    HashMap<String, ResourceCache.CacheEntry> hashMap = ResourceCache.cache;
                    if (hashMap.get(packageName) == null) {
                        ResourceCache.CacheEntry cacheEntry = new ResourceCache.CacheEntry();
                        hashMap.put(packageName, cacheEntry);
                    }
                }
            }
        }
        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        this.suggestController.inputState.inputBuffer.beginBatch();
        // After a previous pick, a word gets a leading space unless it starts with a separator
        // that takes no space before it.
        if (this.suggestController.inputState.inputMode == 4 && info.word.length() > 0
                && !this.suggestController.inputState.settings.skipCoordinates) {
            int i = Character.codePointAt(info.word, 0);
            if (!keyboardPrefs.isWordSeparator(i) || keyboardPrefs.isSpaceBeforeSymbol(i)) {
                this.suggestController.maybeInsertSpace();
            }
        }
        SuggestController controller = this.suggestController;
        controller.hasTyped = true;
        // Mode 1 keeps the DictionaryEntry enabled and sets reverting to false; no separator is
        // stored.
        controller.resetComposition(1, info.word, "");
        this.suggestController.inputState.inputBuffer.endBatch();
        this.suggestController.inputState.inputMode = 4;
        // Kinds 0 or 10 that no dictionary knows are offered to listeners as text, and the method
        // returns without scheduling suggestions or counting the pick.
        if (info.hasKind(0) || info.hasKind(10)) {
            BaseSuggester baseSuggester = this.suggestController.dictionaryFacilitator;
            String word = info.word;
            if (!baseSuggester.dictionarySession.isKnownWord(word, true)) {
                UserBinaryDictionary userBinaryDictionary = (UserBinaryDictionary) this.suggestController.dictionaryFacilitator.dictionarySession.config.dictionaries.get("user");
                if (userBinaryDictionary != null && userBinaryDictionary.isEnabled()) {
                    Iterator iterator = this.suggestController.listeners.iterator();
                    while (iterator.hasNext()) {
                        Reference reference = (WeakReference) iterator.next();
                        if (reference.get() != null) {
                            ((InputListener) reference.get()).onText(info.word);
                        }
                    }
                    return;
                }
            }
        }
        // Scheduling clears debugFlag, so it is set to true only afterwards.
        this.suggestController.scheduleSuggest(0);
        InputCommitStats.unusedCountV++;
        InputCommitStats.debugFlag = true;
        StringBuilder stringBuilder1 = new StringBuilder("\u5019\u9009\u8bcd--\u6b21\u6570: ");
        OnlineStickerCallback.logAppendedInt(InputCommitStats.unusedCountV, stringBuilder1);
    }
}
