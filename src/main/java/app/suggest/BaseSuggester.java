/*
 * Turns the composer's current input into a SuggestedWords list. When the composer skips
 * coordinates, buildSuggestions works from createDictionarySuggestions alone: it adjusts case,
 * moves a rejected word down, removes duplicates and drops very low scores. Otherwise it trims
 * trailing apostrophes, reads the auto-correction threshold once, asks createCorrectionResult for
 * grouped results and merges them into a BoundedSuggestionSet with a willAutoCorrect flag. It then
 * decides whether the typed word is invalid and whether to auto-correct, and puts the typed word
 * first. Subclasses supply both lookups, and the lifecycle callbacks hand locale and status
 * changes to the shared DictionaryService.
 */
package app.suggest;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.engine.EngineListener;
import app.engine.EngineManager;
import app.engine.PageNavigator;
import app.engine.WordAdjuster;
import app.keyboard.support.SuggestionFilter;
import app.subtype.WordComposer;
import app.tracking.KeyboardPrefs;
import app.services.ServiceManager;
import app.services.ServiceType;

import query.SuggestionOptions;

import correction.DetailedSuggestionResult;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;

import input.InputBuffer;

import app.misc.ErrorReporter;

import suggestion.BoundedSuggestionSet;
import suggestion.SuggestedWords;

import result.SuggestionResult;

import dictionary.DictionaryConfig;
import dictionary.DictionaryLoadTask;
import dictionary.DictionaryService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.TreeSet;

public abstract class BaseSuggester implements EngineListener {
    /**
     * Shared by every callback; its config supplies the locale used for case adjustment and the
     * main dictionary checked before auto-correcting.
     */
    public final DictionaryService dictionarySession;
    public String composingText = "";
    public BaseSuggester(@NonNull final LatinIME ime, @NonNull final DictionaryService dictionarySession) {
        ime.getApplicationContext();
        this.dictionarySession = dictionarySession;
    }

    @Override
    public void onStatusChanged(String locale, String status) {
        DictionaryService session = dictionarySession;
        DictionaryConfig config = session.config;
        Locale configLocale = config.locale;
        // Loading is not done inline: a DictionaryLoadTask carrying the reported status and
        // locale, plus the config and its current locale, is queued on the session's executor.
        session.executor.execute(new DictionaryLoadTask(session, status, locale, configLocale, config));
    }

    @Override
    public void onDestroy() {
    }
    @Override
    public void setLocale(Locale locale) {
        // Only the session's locale changes here; onLocaleChanged does nothing.
        dictionarySession.applyLocale(locale);
    }
    @Override
    public void onLocaleChanged(Locale locale){

    }
    /**
     * Both paths read the block-offensive preference and wrap it with inputCodes in a new
     * SuggestionOptions. When apostrophes must be trimmed, the deletions go to a new WordComposer
     * built from the given one.
     */
    public final SuggestedWords buildSuggestions(final WordComposer wordComposer, final InputBuffer inputBuffer,
                                            final PageNavigator navigator, final ProximityInfo proximityInfo, final int[] inputCodes,
                                            int inputStyle) {
        // Coordinate-free input takes the short path: the dictionary suggestions are used without
        // a correction result, the typed word is not added, and the list is returned here.
        if (wordComposer.skipCoordinates) {
            KeyboardPrefs mKeyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
            boolean blockOffensive = mKeyboardPrefs.isBlockOffensive();
            SuggestionOptions options = new SuggestionOptions(inputCodes, blockOffensive);
            // The results are copied into an ArrayList so entries can be replaced, moved and
            // removed by index.
            final ArrayList<SuggestedWords.SuggestedWordInfo> suggestions = new ArrayList<>(createDictionarySuggestions(wordComposer, inputBuffer, navigator, proximityInfo, options)) ;
            final int suggestionsCount = suggestions.size();
            // Capitalize modes 1 and 5 capitalize the first letter, 3 and 7 the whole word
            final int capitalizeMode = wordComposer.capitalizeMode;
            final boolean isAutoCapitalized = capitalizeMode == 5 || capitalizeMode == 1;
            final int codePointCount = wordComposer.codePointCount;
            // For zero or one code point only capitalize mode 3 or 7 counts. For longer words the
            // word also counts when every code point was typed upper case, e.g. "USA" with
            // codePointCount 3 and upperCaseCount 3.
            final boolean isAllUpperCase = (codePointCount <= 1
                    ? capitalizeMode == 7 || capitalizeMode == 3
                    : wordComposer.upperCaseCount == codePointCount)
                    || capitalizeMode == 7 || capitalizeMode == 3;

            // Each entry is replaced by WordAdjuster's result, passing 0 apostrophes because this
            // path trims none.
            if (isAutoCapitalized || isAllUpperCase) {
                for (int i = 0; i < suggestionsCount; ++i) {
                    final SuggestedWords.SuggestedWordInfo wordInfo = WordAdjuster.adjust(suggestions.get(i), dictionarySession.config.locale, isAllUpperCase, isAutoCapitalized, 0);
                    suggestions.set(i, wordInfo);
                }
            }

            // A rejected first suggestion is moved down one place, never dropped, and at least two
            // entries are needed. With [foo, bar, baz] and foo rejected, the list becomes [bar,
            // foo, baz].
            if (suggestions.size() > 1 && TextUtils.equals(suggestions.get(0).word, wordComposer.rejectedSuggestion)) {
                SuggestedWords.SuggestedWordInfo firstSuggestedWord = suggestions.remove(0);
                suggestions.add(1, firstSuggestedWord);
            }
            // Removes repeated words by comparing each entry with all earlier ones; on a match the
            // lower score goes, and the earlier entry loses ties. After a removal i is stepped
            // back so the next unchecked entry is not skipped. Null words never match. Any
            // exception is logged and the list is used as far as it got.
            try {
                if (suggestions.size() > 1) {
                    for (int i = 1; i < suggestions.size(); i++) {
                        SuggestedWords.SuggestedWordInfo curSuggestedWord = (SuggestedWords.SuggestedWordInfo) suggestions.get(i);
                        for (int j = 0; j < i; j++) {
                            SuggestedWords.SuggestedWordInfo preSuggestedWord = (SuggestedWords.SuggestedWordInfo) suggestions.get(j);
                            if (!(curSuggestedWord.word == null || preSuggestedWord.word == null || !curSuggestedWord.word.equals(preSuggestedWord.word))) {
                                suggestions.remove(curSuggestedWord.score < preSuggestedWord.score ? i : j);
                                i--;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
            // Walks backwards so removals do not shift entries not yet visited. Any score below
            // -2,000,000,000 is dropped, so -2,100,000,000 goes and -1,999,999,999 stays.
            for (int i = suggestions.size() - 1; i >= 0; i--) {
                SuggestedWords.SuggestedWordInfo wordInfo = (SuggestedWords.SuggestedWordInfo) suggestions.get(i);
                if (wordInfo.score < -2000000000) {
                    suggestions.remove(i);
                }
            }
            return new SuggestedWords(suggestions, true, false, false, false, inputStyle);
        }

        
        // Trailing apostrophes are left out of lookups and validity checks. With "dont''" and a
        // count of 2, originalWord is "dont"; a word made only of apostrophes keeps the whole
        // typed string.
        int apostrophesCount = wordComposer.consecutiveApostrophes;

        String typedWordString = wordComposer.typedWord.toString();

        String originalWord = typedWordString;
        if (apostrophesCount > 0 && typedWordString.length() > apostrophesCount) {
            originalWord = typedWordString.substring(0, typedWordString.length() - apostrophesCount);
        }
        final WordComposer wc;
        // The lookup composer has one last character deleted per apostrophe; with no apostrophes
        // the given composer is used as it is.
        if (apostrophesCount > 0) {
            wc = new WordComposer(wordComposer);
            for (int i = apostrophesCount - 1; i >= 0; --i) {
                wc.deleteLast();
            }
        } else wc = wordComposer;
        KeyboardPrefs mKeyboardPrefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        boolean blockOffensive = mKeyboardPrefs.isBlockOffensive();
        float keyboardGaussCoeffStdEV = mKeyboardPrefs.autoCorrectionThreshold;
        // The threshold is read from the preferences once and then cached
        if (keyboardGaussCoeffStdEV == -1.0F) {
            // -1.0F marks a threshold not yet read. The stored preference is an index into
            // auto_correction_threshold_values. "floatMaxValue" and "floatNegativeInfinity" map to
            // those float constants, and other entries are parsed. An index out of range, or an
            // index or entry that fails to parse, yields Float.MAX_VALUE.
            String thresholdIndex = mKeyboardPrefs.prefs.getString("auto_correction_threshold",
                    mKeyboardPrefs.context.getString(R.string.auto_correction_threshold_mode_index_modest));
            String[] thresholdValues = mKeyboardPrefs.context.getResources().getStringArray(R.array.auto_correction_threshold_values);
            try {
                int index = Integer.parseInt(thresholdIndex);
                if (index >= 0 && index < thresholdValues.length) {
                    String thresholdValue = thresholdValues[index];
                    if (!"floatMaxValue".equals(thresholdValue)) {
                        if ("floatNegativeInfinity".equals(thresholdValue)) {
                            keyboardGaussCoeffStdEV = Float.NEGATIVE_INFINITY;
                        } else {
                            keyboardGaussCoeffStdEV = Float.parseFloat(thresholdValue);
                        }
                    } else {
                        keyboardGaussCoeffStdEV = Float.MAX_VALUE;
                    }
                } else {
                    keyboardGaussCoeffStdEV = Float.MAX_VALUE;
                }
            } catch (NumberFormatException e) {
                keyboardGaussCoeffStdEV = Float.MAX_VALUE;
            }
            mKeyboardPrefs.autoCorrectionThreshold = keyboardGaussCoeffStdEV;
        }
        SuggestionOptions options = new SuggestionOptions(inputCodes, blockOffensive);
        // The correction lookup uses the apostrophe-trimmed composer.
        SuggestionResult results = createCorrectionResult(wc, inputBuffer, navigator, proximityInfo, options);
        Locale locale = dictionarySession.config.locale;
        SuggestionResult suggestionResult = results;
        BoundedSuggestionSet suggestions;
        // Without a detailed result every group is merged into one set. willAutoCorrect then
        // records whether the set's first entry passes isValidSuggestion against originalWord and
        // the threshold; an empty set keeps the default flag.
        if (suggestionResult.detailed == null) {
            suggestions = new BoundedSuggestionSet();
            for (ArrayList<SuggestedWords.SuggestedWordInfo> list : (Collection<ArrayList<SuggestedWords.SuggestedWordInfo>>) suggestionResult.groups.values()) {
                suggestions.addAll(list);
            }
            SuggestedWords.SuggestedWordInfo firstSuggestion = null;
            if (!suggestions.isEmpty())  {
                firstSuggestion = suggestions.first();
            }

            if (firstSuggestion != null) {

                suggestions.willAutoCorrect = SuggestionFilter.isValidSuggestion(firstSuggestion, originalWord, keyboardGaussCoeffStdEV, blockOffensive, locale);
            }
        } else {
            boolean sameAsTypedWord;

            final DetailedSuggestionResult detailedResult = suggestionResult.detailed;
            final ArrayList<SuggestedWords.SuggestedWordInfo> result = detailedResult.suggestions;

            // Are there any valid primary suggestions?
            if (detailedResult.entries.length == 0 || result.isEmpty()) {
                // When the detailed result has no entries or no suggestions, the groups are merged
                // and judged just as when there is no detailed result.
                suggestions = new BoundedSuggestionSet();

                for (ArrayList<SuggestedWords.SuggestedWordInfo> list : (Collection<ArrayList<SuggestedWords.SuggestedWordInfo>>) suggestionResult.groups.values()) {
                    suggestions.addAll(list);
                }

                SuggestedWords.SuggestedWordInfo firstSuggestion = null;
                if (!suggestions.isEmpty()) {
                    firstSuggestion = suggestions.first();
                }

                if (firstSuggestion != null) {
                    suggestions.willAutoCorrect = SuggestionFilter.isValidSuggestion(firstSuggestion, originalWord, keyboardGaussCoeffStdEV, blockOffensive, locale);
                }
            } else if (suggestionResult.isHistory) {
                // History results are collected with a new TreeSet. One prediction from the
                // history group is added before the detailed suggestions only when both lists have
                // more than one entry and its score beats the top detailed score by more than 15%,
                // e.g. above 1150 when the top is 1000. willAutoCorrect is not set in this branch.
                suggestions = suggestionResult.collect(new TreeSet<>());

                ArrayList historyPredictions = (ArrayList) suggestionResult.groups.get("history");

                if (historyPredictions != null && historyPredictions.size() > 1 && result.size() > 1) {

                    SuggestedWords.SuggestedWordInfo secondHistoryPrediction = (SuggestedWords.SuggestedWordInfo) android.support.v4.media.d.e(1, historyPredictions);

                    SuggestedWords.SuggestedWordInfo topSuggestion = result.get(0);

                    if (secondHistoryPrediction.score > topSuggestion.score * 1.15) {
                        suggestions.add(secondHistoryPrediction);
                    }

                }

                suggestions.addAll(result);
            } else {

                // Otherwise the groups are collected in MAIN_ORDER, and one prediction from the
                // main group is weighed against the first detailed suggestion.
                suggestions = suggestionResult.collect(SuggestionResult.MAIN_ORDER);

                final ArrayList mainPredictions = (ArrayList) suggestionResult.groups.get("main");

                final SuggestedWords.SuggestedWordInfo mainPrediction;
                final boolean containsSpace;
                final boolean secondIsAutoCorrected, shouldExtend;

                if (mainPredictions != null && !mainPredictions.isEmpty()) {

                    mainPrediction = (SuggestedWords.SuggestedWordInfo) android.support.v4.media.d.e(1, mainPredictions);

                    // With the engine loaded only the low 8 bits of kind are compared with 3, so
                    // kind 0x103 counts there but not otherwise.
                    secondIsAutoCorrected = (EngineManager.isLoaded() ? mainPrediction.kind & 0xff : mainPrediction.kind) == 3;

                    containsSpace = mainPrediction.word.contains(" ");

                    shouldExtend =
                            SuggestionFilter.isValidSuggestion(mainPrediction, originalWord, keyboardGaussCoeffStdEV, blockOffensive, locale);
                } else {
                    mainPrediction = null;
                    // With no main prediction all three flags are false, which leaves the decision
                    // to the detailed list.
                    secondIsAutoCorrected = shouldExtend = containsSpace = false;
                }

                final SuggestedWords.SuggestedWordInfo firstSuggestionInfo = result.get(0);

                final boolean firstIsAutoCorrected = SuggestionFilter.isValidSuggestion(firstSuggestionInfo, originalWord, keyboardGaussCoeffStdEV, blockOffensive, locale);

                // The detailed list is added alone only when all of these hold: the main
                // prediction is not kind 3, and history is not preferred. At least one of three
                // things must also be true: the first suggestion is valid, main is preferred, or
                // the main prediction is neither valid nor contains a space. Finally, the typed
                // word must be at most one character longer than the first suggestion. Typed
                // "helo" against "help" passes the length test; "helloo" does not.
                if (!secondIsAutoCorrected && (!detailedResult.historyPreferred && (firstIsAutoCorrected || detailedResult.mainPreferred || !shouldExtend && !containsSpace)) && typedWordString.length() - firstSuggestionInfo.word.length() <= 1) {
                    suggestions.addAll(result);
                } else {

                    // Otherwise the main prediction is added as well. A lower score is raised to
                    // one past the first detailed score, e.g. 300 against 500 becomes 501.
                    final int secondFrequencyScore = firstSuggestionInfo.score;

                    if (mainPrediction != null) {

                        if (mainPrediction.score < secondFrequencyScore) {
                            mainPrediction.score = secondFrequencyScore + 1;
                        }

                        suggestions.add(mainPrediction);
                    }

                    suggestions.addAll(result);
                }
                // A null checkMainFirst counts as true.
                if (detailedResult.checkMainFirst != null) {
                    sameAsTypedWord = detailedResult.checkMainFirst;
                } else {
                    sameAsTypedWord = true;
                }
                // When true, the flag becomes whether the set's first entry passes
                // isValidSuggestion.
                if (sameAsTypedWord) {
                    final SuggestedWords.SuggestedWordInfo firstSuggestion;
                    if (suggestions.isEmpty()) {
                        firstSuggestion = null;
                    } else {
                        firstSuggestion = suggestions.first();
                    }
                    sameAsTypedWord = (firstSuggestion != null && SuggestionFilter.isValidSuggestion(firstSuggestion, originalWord, keyboardGaussCoeffStdEV, blockOffensive, locale));
                } else {
                    // When false, the first history-ordered entry decides instead; suggestions
                    // already holds the detailed results, so first() has an entry. A valid history
                    // word scoring below the top is added as a new entry built from it with the
                    // score raised to one past the top, e.g. 400 against 900 gives 901. A top
                    // score of Integer.MAX_VALUE rules the history word out.
                    final BoundedSuggestionSet correctedHistorySuggestions = suggestionResult.collect(SuggestionResult.HISTORY_ORDER);

                    final SuggestedWords.SuggestedWordInfo correctedHistoryWord;
                    if (correctedHistorySuggestions.isEmpty())  {
                        correctedHistoryWord = null;
                    } else {
                        correctedHistoryWord = correctedHistorySuggestions.first();
                    }

                    final int firstFrequencyScore = suggestions.first().score;

                    if (correctedHistoryWord != null && firstFrequencyScore < Integer.MAX_VALUE) {
                        sameAsTypedWord = SuggestionFilter.isValidSuggestion(correctedHistoryWord, originalWord, keyboardGaussCoeffStdEV, blockOffensive, locale);
                    } else {
                        sameAsTypedWord = false;
                    }

                    if (sameAsTypedWord && correctedHistoryWord.score < firstFrequencyScore) {
                        final SuggestedWords.SuggestedWordInfo f = new SuggestedWords.SuggestedWordInfo(correctedHistoryWord);

                        f.score = (firstFrequencyScore + 1);

                        suggestions.add(f);
                    }
                }
                suggestions.willAutoCorrect = sameAsTypedWord;
            }
        }

        // From here both result shapes are treated alike, starting from the set's first entry.
        final SuggestedWords.SuggestedWordInfo firstSuggestion;
        if (suggestions.isEmpty()) {
            firstSuggestion = null;
        } else {
            firstSuggestion = suggestions.first();
        }
        String firstWord = firstSuggestion==null?null:firstSuggestion.word;
        String secondWord = null;
        final boolean spaceAware;
        final boolean navigated;

        if (firstSuggestion != null) {
            // navigated is the first entry's raw-input flag and spaceAware its kind 7 test; both
            // are false for an empty set.
            navigated = firstSuggestion.isRawInput;
            spaceAware = firstSuggestion.hasKind(7);
        } else {
            navigated = spaceAware = false;
        }

        // secondWord is the first entry's word, and is set only when that entry has kind 3.
        if (!suggestions.isEmpty() && suggestions.first().hasKind(3)) {
            secondWord = suggestions.first().word;
        }

       
        final boolean typedWordInvalid;

        // The typed word is invalid when a kind-3 first entry differs from originalWord.
        // Otherwise, for words over one character, it is invalid when the first entry is raw input
        // or the session does not know the word. Single characters and empty words are never
        // invalid.
        if (secondWord != null && !secondWord.equals(originalWord)) {
            typedWordInvalid = true;
        } else if (originalWord.length() > 1) {
            if (navigated) {

                typedWordInvalid = true;
            } else {

                typedWordInvalid = !dictionarySession.isKnownWord(originalWord, wordComposer.hasSequence);
            }
        } else {
            typedWordInvalid = false;
        }
        boolean tmp;
        // Auto-correction needs all of these: the preference on, an invalid typed word, active
        // composing, at least one suggestion, no digits, at most one upper-case character, a
        // composer not resumed, an available main dictionary, and a first entry without kind 7.
        // Only then does the set's willAutoCorrect count.
        if (mKeyboardPrefs.isAutoCorrection() && typedWordInvalid && wordComposer.isComposing() && !suggestions.isEmpty() && wordComposer.digitCount <= 0 && wordComposer.upperCaseCount <= 1 && !wordComposer.resumed) {
            final com.android.inputmethod.core.dictionary.internal.Dictionary mainDict = dictionarySession.config.getDictionary("main");
            boolean hasMainDictAndAvailable;
            if (mainDict != null && mainDict.isAvailable()) {
                hasMainDictAndAvailable = true;
            } else {
                hasMainDictAndAvailable = false;
            }

            if (hasMainDictAndAvailable && !spaceAware) {
                tmp = suggestions.willAutoCorrect;
            } else {
                tmp = false;
            }
        } else  {
            tmp = false;
        }
        final ArrayList<SuggestedWords.SuggestedWordInfo> suggestionsList = new ArrayList<>(suggestions);
        final int suggestionsCount = suggestionsList.size();
        // Unlike the coordinate-free path, hasSequence alone also triggers auto-capitalization.
        final boolean isAutoCapitalized = wordComposer.hasSequence
                || wordComposer.capitalizeMode == 5 || wordComposer.capitalizeMode == 1;
        final int codePointCount = wordComposer.codePointCount;
        final boolean isAllUpperCase = (codePointCount <= 1
                ? wordComposer.capitalizeMode == 7 || wordComposer.capitalizeMode == 3
                : wordComposer.upperCaseCount == codePointCount)
                || wordComposer.capitalizeMode == 7 || wordComposer.capitalizeMode == 3;

        // Adjustment also runs when apostrophes were trimmed, and their count is passed to
        // WordAdjuster.
        if (isAutoCapitalized || isAllUpperCase || apostrophesCount != 0) {
            for (int i = 0; i < suggestionsCount; ++i) {
                final SuggestedWords.SuggestedWordInfo wordInfo = WordAdjuster.adjust(suggestionsList.get(i), dictionarySession.config.locale, isAllUpperCase, isAutoCapitalized, apostrophesCount);
                suggestionsList.set(i, wordInfo);
            }
        }

        // The typed word goes first with score Integer.MAX_VALUE and the user-typed dictionary.
        // Capitalizing the first letter wins over all upper case: "hello" becomes "Hello" when
        // auto-capitalized and "HELLO" when only all-upper.
        if (!TextUtils.isEmpty(typedWordString)) {
            String typedWord;
            if (isAutoCapitalized) {
                StringBuilder sb = new StringBuilder();
                sb.append(typedWordString.substring(0, 1).toUpperCase());
                sb.append(typedWordString.substring(1));
                typedWord = sb.toString();
            } else {
                if (isAllUpperCase) {
                    typedWord = typedWordString.toUpperCase();
                } else {
                    typedWord = typedWordString;
                }
            }

            SuggestedWords.SuggestedWordInfo typedWordInfo = new SuggestedWords.SuggestedWordInfo(typedWord, "", Integer.MAX_VALUE, 0, com.android.inputmethod.core.dictionary.internal.Dictionary.DICTIONARY_USER_TYPED, -1, -1);
            suggestionsList.add(0, typedWordInfo);
        }
        // Duplicates are removed as before, so a suggestion equal to the typed word loses to its
        // Integer.MAX_VALUE score. If the suggestion has that score too, the typed entry is the
        // one removed.
        if (suggestionsList.size() > 1) {
            for (int i = 1; i < suggestionsList.size(); i++) {
                SuggestedWords.SuggestedWordInfo curSuggestedWord = (SuggestedWords.SuggestedWordInfo) suggestionsList.get(i);
                for (int j = 0; j < i; j++) {
                    SuggestedWords.SuggestedWordInfo preSuggestedWord = (SuggestedWords.SuggestedWordInfo) suggestionsList.get(j);
                    if (curSuggestedWord.word.equals(preSuggestedWord.word)) {
                        suggestionsList.remove(curSuggestedWord.score < preSuggestedWord.score ? i : j);
                        i--;
                        break;
                    }
                }
            }
        }
        // When the first entry was raw input, auto-correction is on and the typed word equals that
        // entry's word ignoring case, the first two list entries swap places.
        if (navigated && tmp) {
            if (typedWordString.equalsIgnoreCase(firstWord)) {
                if (suggestionsList.size() > 1) {
                    SuggestedWords.SuggestedWordInfo tmpSuggestedWord = (SuggestedWords.SuggestedWordInfo) suggestionsList.get(0);
                    suggestionsList.set(0, suggestionsList.get(1));
                    suggestionsList.set(1, tmpSuggestedWord);
                }
            }
        }
        // True when nothing is being composed.
        boolean refuseReason = !wordComposer.isComposing();
        return new SuggestedWords(suggestionsList, !typedWordInvalid, tmp, false, refuseReason, inputStyle);
    }
    /**
     * Supplies grouped and detailed results for the full path; buildSuggestions reads the groups
     * by type name, such as "main" and "history".
     */
    public abstract SuggestionResult createCorrectionResult(final WordComposer wordComposer, final InputBuffer inputBuffer
            , final PageNavigator navigator, final ProximityInfo proximityInfo, final SuggestionOptions options);
    /**
     * Supplies the flat set used only by the coordinate-free path.
     */
    public abstract BoundedSuggestionSet createDictionarySuggestions(final @NonNull WordComposer wordComposer,final  @NonNull InputBuffer inputBuffer
            , final  @NonNull PageNavigator navigator, final @NonNull ProximityInfo proximityInfo, final  @NonNull SuggestionOptions options);
}
