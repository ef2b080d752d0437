package query;

import java.util.Arrays;

/**
 * The words before the one being typed, nearest first, that the dictionaries use to predict the
 * next word. size is how many slots count.
 */
public final class PageContext {

    /** One previous word, or a marker for no word or for the start of a sentence. */
    public static final class Slot {
        /** No previous word. */
        public static final Slot EMPTY = new Slot(null, false);
        /** The start of a sentence. */
        public static final Slot BLOCK = new Slot(null, true);

        public final CharSequence word;
        public final boolean isBeginningOfSentence;

        public Slot(CharSequence word) {
            this(word, false);
        }

        private Slot(CharSequence word, boolean isBeginningOfSentence) {
            this.word = word;
            this.isBeginningOfSentence = isBeginningOfSentence;
        }

        public boolean isValid() {
            return word != null;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Slot)) return false;
            Slot s = (Slot) o;
            return isBeginningOfSentence == s.isBeginningOfSentence
                    && (word == null ? s.word == null
                            : s.word != null && word.toString().equals(s.word.toString()));
        }

        @Override
        public int hashCode() {
            return 31 * (word == null ? 0 : word.toString().hashCode())
                    + (isBeginningOfSentence ? 1 : 0);
        }
    }

    /** No previous word is known. */
    public static final PageContext EMPTY = new PageContext(1, Slot.EMPTY);
    /** Typing starts a sentence. */
    public static final PageContext NONE = new PageContext(1, Slot.BLOCK);

    public final int size;
    public final Slot[] slots;

    public PageContext(int size, Slot... slots) {
        this.size = size;
        this.slots = slots;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PageContext && size == ((PageContext) o).size
                && Arrays.equals(slots, ((PageContext) o).slots);
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(slots);
    }
}
