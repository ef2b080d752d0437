/*
 * Holds a list of suggestion candidates together with flags describing the list and an input
 * style. SuggestedWordInfo carries one candidate's word, score, kind and source dictionary, plus a
 * precomputed code-point count that BoundedSuggestionSet uses to break score ties. EMPTY is a
 * shared instance with an empty list.
 */
package suggestion;

import app.engine.EngineManager;

import java.util.ArrayList;
import java.util.Arrays;

public final class SuggestedWords {

    public final ArrayList<SuggestedWordInfo> words;
    public final boolean typedWordValid;
    public final boolean willAutoCorrect;
    public final boolean isPunctuationSuggestions;
    public final boolean isExpanded;
    public final int inputStyle;

    public SuggestedWords(final ArrayList<SuggestedWordInfo> suggestedWordInfoList,
                          final boolean typedWordValid,
                          final boolean isPunctuationSuggestions,
                          final boolean isExpanded) {
        // Shorthand that fixes willAutoCorrect to false and inputStyle to -1.
        this(suggestedWordInfoList, typedWordValid, false, isPunctuationSuggestions, isExpanded, -1);
    }

    public SuggestedWords(final ArrayList<SuggestedWordInfo> suggestedWordInfoList,
                          final boolean typedWordValid,
                          final boolean willAutoCorrect,
                          final boolean isPunctuationSuggestions,
                          final boolean isExpanded,
                          final int inputStyle) {
        // Keeps a reference to the caller's list itself, so later changes to that list show
        // through words.
        words = suggestedWordInfoList;
        this.typedWordValid = typedWordValid;
        this.willAutoCorrect = willAutoCorrect;
        this.isPunctuationSuggestions = isPunctuationSuggestions;
        this.isExpanded = isExpanded;
        this.inputStyle = inputStyle;
    }

    /**
     * Both accessors index words directly, so an index outside 0 to size-1 makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public final SuggestedWords.SuggestedWordInfo getInfo(int index) {
        return words.get(index);
    }


    public final String getWord(int index) {
        return words.get(index).word;
    }


    @Override
    public final String toString() {
        ArrayList<SuggestedWordInfo> wordList = this.words;
        boolean isPunctuationSuggestions = this.isPunctuationSuggestions;
        boolean willAutoCorrect = this.willAutoCorrect;
        boolean typedWordValid = this.typedWordValid;

        // A null list leaves out the words part instead of failing in toArray.
        if (wordList == null) {
            return "SuggestedWords: typedWordValid=" + typedWordValid + " mWillAutoCorrect=" + willAutoCorrect + " mIsPunctuationSuggestions=" + isPunctuationSuggestions;
        }

        return "SuggestedWords: typedWordValid=" + typedWordValid + " mWillAutoCorrect=" + willAutoCorrect + " mIsPunctuationSuggestions=" + isPunctuationSuggestions + " words=" + Arrays.toString(wordList.toArray());
    }

    public static final class SuggestedWordInfo {

        public final String word;
        public int score;
        public final int kind;
        public final com.android.inputmethod.core.dictionary.internal.Dictionary dictionary;
        public final int codePointCount;
        public final int flags;
        public final int priority;
        public boolean isRawInput = false;
        public final double weight;

        /**
         * debugInfo is not stored, and flags and priority receive indexOfTouchPointOfSecondWord
         * and autoCommitFirstWordConfidence unchanged. This form marks the info as raw input. word
         * must be non-null, since its code points are counted.
         */
        public SuggestedWordInfo(String word, String debugInfo, int score, double weight, int kind, com.android.inputmethod.core.dictionary.internal.Dictionary sourceDict, int indexOfTouchPointOfSecondWord, int autoCommitFirstWordConfidence) {
            this.word = word;
            this.score = score;
            this.kind = kind;
            this.dictionary = sourceDict;
            // Counts Unicode code points rather than chars, so an emoji built from a surrogate
            // pair has length 2 but a count of 1.
            this.codePointCount = word.codePointCount(0, word.length());
            this.flags = indexOfTouchPointOfSecondWord;
            this.priority = autoCommitFirstWordConfidence;
            this.isRawInput = true;
            this.weight = weight;
        }

        public SuggestedWordInfo(String word, String debugInfo, int score, int kind, com.android.inputmethod.core.dictionary.internal.Dictionary sourceDict, int indexOfTouchPointOfSecondWord, int autoCommitFirstWordConfidence) {
            // Delegates with weight 0.0 and then clears isRawInput, so of the two direct
            // constructors only the weighted one yields a raw-input info.
            this(word, debugInfo, score, 0.0d, kind, sourceDict, indexOfTouchPointOfSecondWord, autoCommitFirstWordConfidence);
            this.isRawInput = false;
        }

        /**
         * Copies every field into an independent object, so its mutable score and isRawInput can
         * change without affecting the source.
         */
        public SuggestedWordInfo(SuggestedWordInfo suggestedWordInfo) {
            this.word = suggestedWordInfo.word;
            this.score = suggestedWordInfo.score;
            this.kind = suggestedWordInfo.kind;
            this.dictionary = suggestedWordInfo.dictionary;
            this.codePointCount = suggestedWordInfo.codePointCount;
            this.flags = suggestedWordInfo.flags;
            this.priority = suggestedWordInfo.priority;
            this.isRawInput = suggestedWordInfo.isRawInput;
            this.weight = suggestedWordInfo.weight;
        }

        /**
         * When the engine is loaded, only the low eight bits of kind are compared. For example, a
         * kind of 0x102 matches hasKind(2) then, but not while the engine is unloaded.
         */
        public final boolean hasKind(int i) {
            int i2 = this.kind;
            if (EngineManager.isLoaded()) {
                i2 &= 255;
            }
            return i2 == i;
        }

        @Override
        public final String toString() {
            return this.word;
        }
    }

    static {
        // Assigns the final EMPTY declared further down, which Java allows by simple name inside a
        // static initializer. EMPTY holds an empty list, has every flag false and has inputStyle
        // -1.
        EMPTY = new SuggestedWords(new ArrayList(0), false, false, false);
    }

    public SuggestedWords() {
        throw null;
    }

    public static final SuggestedWords EMPTY;
}
