package query;

/**
 * Options of one suggestion request: the code points typed, and whether offensive words are left
 * out.
 */
public final class SuggestionOptions {
    public final int[] inputCodes;
    public final boolean blockOffensive;

    public SuggestionOptions(int[] inputCodes, boolean blockOffensive) {
        this.inputCodes = inputCodes;
        this.blockOffensive = blockOffensive;
    }
}
