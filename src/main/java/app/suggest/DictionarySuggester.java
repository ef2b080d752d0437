/*
 * Gives a suggester whose session holds one context String and whose lookups skip the grouped,
 * detailed pipeline. createSession chooses that String, and createDictionarySuggestions turns it
 * into a one-slot PageContext and merges what the dictionaries return. createCorrectionResult
 * wraps that merged list as the main group.
 */
package app.suggest;

import androidx.annotation.NonNull;

import app.engine.PageNavigator;
import app.subtype.DictionaryEntry;
import app.subtype.WordComposer;
import app.tracking.KeyboardPrefs;
import app.services.ServiceManager;
import app.services.ServiceType;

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
import java.util.Collections;

/**
 * Queries each configured dictionary directly with the composer and the String context from
 * createSession. Its correction result is those words alone.
 */
public final class DictionarySuggester extends BaseSuggester {
    public DictionarySuggester(final LatinIME ime, final DictionaryService dictionarySession) {
        super(ime,dictionarySession);
    }

   
    @Override
    public final SuggestionResult createCorrectionResult(final WordComposer wordComposer, final InputBuffer inputBuffer, final PageNavigator navigator, final ProximityInfo proximityInfo, final SuggestionOptions options) {
        // Without the engine there is no correction lookup: the dictionaries' words are the one
        // group, with no detailed result, and buildSuggestions judges them by its no-engine rules.
        return new SuggestionResult(Collections.singletonMap("main", new ArrayList<>(createDictionarySuggestions(wordComposer, inputBuffer, navigator, proximityInfo, options))), false);
    }

    @Override
    public final BoundedSuggestionSet createDictionarySuggestions(final WordComposer wordComposer, final InputBuffer inputBuffer, final PageNavigator navigator, final ProximityInfo proximityInfo, final SuggestionOptions options) {        KeyboardPrefs mKeyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        final String focusedWord = (String) navigator.mContainer;
        boolean blockOffensiveWords;
            blockOffensiveWords = mKeyboardPrefs.isBlockOffensive();
            final int[] inputCodes = options.inputCodes;
            final DictionaryService session = dictionarySession;
            final BoundedSuggestionSet suggestions = new BoundedSuggestionSet();
            // The dictionaries take the composer's input, the word before as context, and the
            // block setting and input codes as options.
            final SuggestionInput suggestionInput = new SuggestionInput(wordComposer.charStats, wordComposer.skipCoordinates, wordComposer.typedWord.toString());
            // The String stored by createSession: null gives PageContext.EMPTY, and anything else
            // gives a context of size 1 around it.
            final PageContext pageContext = focusedWord == null ? PageContext.EMPTY : new PageContext(1, new PageContext.Slot(focusedWord));
            // Options are rebuilt from the passed input codes and a fresh read of the block
            // preference.
            final SuggestionOptions dictionaryOptions = new SuggestionOptions(inputCodes, blockOffensiveWords);
            // One array is passed to every dictionary call, so a value one dictionary writes is
            // what the next one sees.
            final float[] weightHolder = {-1.0F};
            final String[] dictionaryTypes = DictionaryService.dictionaryTypes;
            // Exactly the first four entries of dictionaryTypes are queried, none skipped; missing
            // dictionaries and null results add nothing.
            for (int i = 0; i < 4; i++) {
                final String type = dictionaryTypes[i];
                final com.android.inputmethod.core.dictionary.internal.Dictionary dictionary = session.config.dictionaries.get(type);
                if (dictionary != null) {
                    final ArrayList<SuggestedWords.SuggestedWordInfo> result = dictionary.getSuggestions(suggestionInput, pageContext, proximityInfo.handle, dictionaryOptions, 0, 1.0F, weightHolder);
                    if (result != null) {
                        suggestions.addAll(result);
                    }
                }
            }
            return suggestions;
    }

    @Override
    public final PageNavigator createSession(@NonNull final WordComposer wordComposer, @NonNull final DictionaryEntry subtype, @NonNull final InputBuffer inputBuffer) {
        final KeyboardPrefs mKeyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
         // Languages without spaces get no text context, only the subtype's label, or null for
         // DictionaryEntry.EMPTY.
         if (!mKeyboardPrefs.hasSpacesLanguage()) {
             return new PageNavigator(DictionaryEntry.EMPTY == subtype ? null : subtype.label);
         }
        final String separators = mKeyboardPrefs.getWordSeparators();
        // The count passed with the separators to getLastWord is 2 while a word is being composed
        // and 1 otherwise.
        int possibleWordCount = wordComposer.isComposing() ? 2 : 1;
        final String possibleWord = inputBuffer.getLastWord(possibleWordCount, separators);
        return new PageNavigator(possibleWord);
    }
}
