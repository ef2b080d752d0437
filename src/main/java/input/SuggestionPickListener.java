package input;

import suggestion.SuggestedWords;

/** Told when the user picks a candidate: its index in the strip and the word picked. */
public interface SuggestionPickListener {
    void onSuggestionPicked(int index, SuggestedWords.SuggestedWordInfo info);
}
