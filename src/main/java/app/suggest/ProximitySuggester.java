/*
 * Builds up to three words of sentence context and queries the dictionaries with it. createSession
 * reads at most 40 characters before the cursor and keeps the last line. It fills slots from the
 * nearest word backwards, stopping at sentence ends, separators and the start of the text. The two
 * lookups then query the first four dictionary types except "main_emoji", each with its own
 * context from the navigator's map or the default one. createCorrectionResult keeps the results
 * grouped by type, while createDictionarySuggestions merges them into one set.
 */
package app.suggest;

import androidx.annotation.NonNull;

import app.engine.PageNavigator;
import app.subtype.DictionaryEntry;
import app.subtype.WordComposer;
import app.tracking.KeyboardPrefs;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.keyboard.support.TextConstants;

import query.PageContext;
import query.SuggestionInput;
import query.SuggestionOptions;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.LatinIME;

import input.InputBuffer;

import suggestion.BoundedSuggestionSet;
import suggestion.SuggestedWords;

import result.SuggestionResult;

import dictionary.DictionaryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ProximitySuggester extends BaseSuggester {
    public ProximitySuggester(final LatinIME ime, final DictionaryService dictionarySession) {
        super(ime,dictionarySession);
    }

    @Override
    public final PageNavigator createSession(@NonNull final WordComposer wordComposer, @NonNull final DictionaryEntry subtype, @NonNull final InputBuffer inputBuffer) {
        PageContext pc;
        final KeyboardPrefs mKeyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        // No-space languages skip the text: DictionaryEntry.EMPTY gets a size-0 context and other
        // subtypes get PageContext.NONE.
        if (!mKeyboardPrefs.hasSpacesLanguage()) {
            pc = DictionaryEntry.EMPTY == subtype ? new PageContext(0, PageContext.Slot.EMPTY)
                    : PageContext.NONE;
        } else {
            mKeyboardPrefs.getWordSeparators();
            // While composing, the last token is the word being typed, so the context starts one
            // token further back.
            int possibleWordCount = wordComposer.isComposing() ? 2 : 1;
            // The connection is refreshed first; without one, or without cached text, the context
            // is PageContext.EMPTY.
            inputBuffer.connection = inputBuffer.getInputConnection();
            if (inputBuffer.connection != null) {
                final CharSequence cachedTextBeforeCursor = inputBuffer.getCachedTextBefore(40);
                if (null == cachedTextBeforeCursor) {
                    int[] intraWordChars = TextConstants.intraWordChars;
                    pc = PageContext.EMPTY;
                } else {
                    // Only the last line counts, split into whitespace tokens.
                    final String[] lines = TextConstants.newlinePattern.split(cachedTextBeforeCursor);
                    if (lines.length != 0) {
                        final String lastLine = lines[lines.length - 1];
                        final String[] words = TextConstants.whitespacePattern.split(lastLine);
                        final PageContext.Slot[] slots = new PageContext.Slot[3];
                        // Slots the walk does not reach keep Slot.EMPTY.
                        Arrays.fill(slots, PageContext.Slot.EMPTY);
                        for (int i = 0; i < 3; ++i) {
                            final int idx = words.length - possibleWordCount - i;
                            // A following word that starts with an intra-word character ends the context
                            if ((idx + 1 >= 0) && (idx + 1 < words.length)) {
                                final String nextWord = words[idx + 1];
                                if (!nextWord.isEmpty()
                                        && Arrays.binarySearch(TextConstants.intraWordChars, nextWord.charAt(0)) >= 0) {
                                    break;
                                }
                            }
                            // Running past the first token marks the start of the text with
                            // Slot.BLOCK. For example, "hi" while not composing fills slot 0 with
                            // "hi" and slot 1 with BLOCK.
                            if (idx < 0) {
                                slots[i] = PageContext.Slot.BLOCK;
                                break;
                            }
                            final String word = words[idx];
                            final int wordLen = word.length();
                            // An empty token, such as one left by leading whitespace, also blocks.
                            if (wordLen <= 0) {
                                slots[i] = PageContext.Slot.BLOCK;
                                break;
                            }
                            final char lastCodePoint = word.charAt(wordLen - 1);
                            // Arrays.binarySearch needs these character arrays sorted. A token
                            // that ends a sentence blocks any further context.
                            if ((Arrays.binarySearch(TextConstants.sentenceEndingChars, lastCodePoint) >= 0)) {
                                slots[i] = PageContext.Slot.BLOCK;
                                break;
                            }
                            // A token ending in a separator or intra-word character stops the walk
                            // without a BLOCK, leaving its slot empty.
                            if ((Arrays.binarySearch(TextConstants.wordSeparators, lastCodePoint) >= 0)
                                    || (Arrays.binarySearch(TextConstants.intraWordChars, lastCodePoint) >= 0)) {
                                break;
                            }
                            slots[i] = new PageContext.Slot(word);
                        }
                        // The size is 3 even when the walk stopped early.
                        pc = new PageContext(3, slots);
                    } else {
                        // When splitting yields no lines, a size-3 context built from Slot.BLOCK
                        // is used.
                        pc = new PageContext(3, PageContext.Slot.BLOCK);
                    }
                }
            } else {
                pc = PageContext.EMPTY;
            }
        }
        return new PageNavigator(pc);
    }

   
    @Override
    public SuggestionResult createCorrectionResult(final WordComposer wordComposer, final InputBuffer inputBuffer, final PageNavigator navigator, final ProximityInfo proximityInfo, final SuggestionOptions options) {
        final boolean skipCoordinates = wordComposer.skipCoordinates;
        final String typedWord = wordComposer.typedWord.toString();

        final SuggestionInput suggestionInput = new SuggestionInput(wordComposer.charStats, skipCoordinates, typedWord);

        final long inputSessionTarget = proximityInfo.handle;

        final DictionaryService session = dictionarySession;
        final ConcurrentHashMap groups = new ConcurrentHashMap<>();
        final float[] weightHolder = {-1.0F};
        final String[] dictionaryTypes = DictionaryService.dictionaryTypes;
        // Only the first four types are tried; main_emoji, missing dictionaries and empty or null
        // results are skipped.
        for (int i = 0; i < 4; i++) {
            final String type = dictionaryTypes[i];
            if (!type.equals("main_emoji")) {
                final com.android.inputmethod.core.dictionary.internal.Dictionary dictionary = session.config.dictionaries.get(type);
                if (dictionary != null) {
                    // A type-specific context from the navigator's map wins over the default
                    // context in mStack.
                    final HashMap pageContexts = (HashMap) navigator.mCache;
                    final PageContext pageContext = pageContexts.containsKey(type) ? (PageContext) pageContexts.get(type) : (PageContext) navigator.mStack;
                    final ArrayList<SuggestedWords.SuggestedWordInfo> suggestions = dictionary.getSuggestions(suggestionInput, pageContext, inputSessionTarget, options, 0, 1.0F, weightHolder);
                    if (suggestions != null && suggestions.size() != 0) {
                        // History suggestions are filtered against their context only for
                        // coordinate input.
                        if ("history".equals(type) && !suggestionInput.skipCoordinates) {
                            DictionaryService.filterHistorySuggestions(suggestions, pageContext, suggestionInput);
                        }
                        // Only non-empty lists become groups, keyed by type name.
                        groups.put(type, suggestions);
                    }
                }
            }
        }
        final PageContext defaultContext = (PageContext) navigator.mStack;
        // The flag is true when the default context has a slot and slot 0 marks a sentence
        // beginning.
        return new SuggestionResult(groups, defaultContext.size > 0 && defaultContext.slots[0].isBeginningOfSentence);
    }

    @Override
    public BoundedSuggestionSet createDictionarySuggestions(final WordComposer wordComposer, final InputBuffer inputBuffer, final PageNavigator navigator, final ProximityInfo proximityInfo, final SuggestionOptions options) {
        final boolean skipCoordinates = wordComposer.skipCoordinates;
        final String typedWord = wordComposer.typedWord.toString();

        final SuggestionInput suggestionInput = new SuggestionInput(wordComposer.charStats, skipCoordinates, typedWord);
        
        final DictionaryService session = dictionarySession;
        final PageContext defaultContext = (PageContext) navigator.mStack;
        if (defaultContext.size > 0) {
            boolean beginningOfSentence = defaultContext.slots[0].isBeginningOfSentence;
        }
        final BoundedSuggestionSet result = new BoundedSuggestionSet();
        final long inputSessionTarget = proximityInfo.handle;
        final float[] weightHolder = {-1.0F};
        final com.android.inputmethod.core.dictionary.internal.Dictionary blockingDictionary = session.config.dictionaries.get("blocking");
        new ArrayList<>();
        final String[] dictionaryTypes = DictionaryService.dictionaryTypes;
        // Runs the same queries as createCorrectionResult but merges them into one
        // BoundedSuggestionSet, so the per-type groups are lost.
        for (int i = 0; i < 4; i++) {
            final String type = dictionaryTypes[i];
            if (!type.equals("main_emoji")) {
                final com.android.inputmethod.core.dictionary.internal.Dictionary dictionary = session.config.dictionaries.get(type);
                if (dictionary != null) {
                    final HashMap pageContexts = (HashMap) navigator.mCache;
                    final PageContext pageContext = pageContexts.containsKey(type) ? (PageContext) pageContexts.get(type) : (PageContext) navigator.mStack;
                    final ArrayList<SuggestedWords.SuggestedWordInfo> suggestions = dictionary.getSuggestions(suggestionInput, pageContext, inputSessionTarget, options, 0, 1.0F, weightHolder);
                    if (suggestions != null && suggestions.size() != 0) {
                        if ("history".equals(type) && !skipCoordinates) {
                            DictionaryService.filterHistorySuggestions(suggestions, pageContext, suggestionInput);
                        }
                        result.addAll(suggestions);
                    }
                }
            }
        }
        return result;
    }
}
