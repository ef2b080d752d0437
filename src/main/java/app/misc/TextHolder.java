package app.misc;

/**
 * Simple holder for a piece of text.
 */
public class TextHolder<T> {

    /**
     * Starts null; callers read and write it directly, without synchronization.
     */
    public CharSequence text = null;
}
