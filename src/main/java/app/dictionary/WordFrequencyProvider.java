package app.dictionary;

/**
 * Knows how often words are used.
 */
public interface WordFrequencyProvider {
    /** The word's frequency, or -1 when it is unknown. */
    int getFrequency(String word);
}
