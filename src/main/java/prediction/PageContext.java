package prediction;

/**
 * What the next-word model made of the text before the cursor: the tokens, the model's index for
 * each token, and whether the last word is a real word (null when there was no text to judge it).
 */
public final class PageContext {
    public static final PageContext EMPTY = new PageContext(new String[0], new int[0], null);

    public final String[] tokens;
    public final int[] tokenIndexes;
    public final Boolean isThisARealWord;

    public PageContext(String[] tokens, int[] tokenIndexes, Boolean isThisARealWord) {
        this.tokens = tokens;
        this.tokenIndexes = tokenIndexes;
        this.isThisARealWord = isThisARealWord;
    }
}
