package word;

/**
 * The word around the cursor: text holds the text it was cut from, word the word itself, start
 * and end its bounds in text, and cursor the cursor's offset in text.
 */
public final class WordRange {
    public final int start;
    public final int end;
    public final int cursor;
    public final CharSequence word;
    public final CharSequence text;

    public WordRange(int start, int end, int cursor, CharSequence text) {
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.text = text;
        this.word = text.subSequence(start, Math.min(end, text.length()));
    }
}
