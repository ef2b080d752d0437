package word;

/**
 * A suggestion mode waiting for the cursor to reach a target: while active, a cursor at
 * targetIndex/targetCursor selects keyValues[keyIndex].
 */
public final class SuggestionSettings {
    /** No mode is registered by default. */
    public static final int[] keyValues = {};

    public boolean active;
    public int targetIndex = -1;
    public int targetCursor = -1;
    public int keyIndex;
}
