package perf;

/**
 * Marks that the last commit replaced the typed word with a correction.
 */
public final class SuggestFlags {
    public static final SuggestFlags instance = new SuggestFlags();

    public boolean correctionFlag;
}
