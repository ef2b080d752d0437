package korean;

/**
 * The Hangul syllable being composed, shared by the keyboard: composing holds it until it is
 * committed or dropped.
 */
public final class KoreanComposer {
    private static final KoreanComposer INSTANCE = new KoreanComposer();

    public final StringBuilder composing = new StringBuilder();

    public static KoreanComposer getInstance() {
        return INSTANCE;
    }

    /** Drops the syllable being composed. */
    public void clearState() {
        composing.setLength(0);
    }
}
