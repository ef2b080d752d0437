package app.suggest;

import com.android.inputmethod.latin.LatinIME;

import dictionary.DictionaryService;

/**
 * The suggester once the RNN library has loaded (EngineManager.loadState 2). It queries the
 * dictionaries as the proximity suggester does; the RNN's own scoring (SuggestionEngine with an
 * RnnScorer) needs a model that this build does not ship.
 */
public class HybridSuggester extends ProximitySuggester {
    public HybridSuggester(final LatinIME ime, final DictionaryService dictionarySession) {
        super(ime, dictionarySession);
    }
}
