package query;

import pointers.CoordinateTracker;

/**
 * What the user typed, as the dictionaries read it: the word, and the touch points unless they are
 * to be skipped.
 */
public final class SuggestionInput {
    public final CoordinateTracker pointers;
    public final boolean skipCoordinates;
    public final String typedWord;

    public SuggestionInput(CoordinateTracker pointers, boolean skipCoordinates, String typedWord) {
        this.pointers = pointers;
        this.skipCoordinates = skipCoordinates;
        this.typedWord = typedWord;
    }
}
