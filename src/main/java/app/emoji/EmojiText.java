package app.emoji;

/**
 * Reads an emoji entry of the form "code[,code...]|...": hexadecimal code points first, other
 * "|"-separated fields after.
 */
public final class EmojiText {

    /** The code field, before the first "|". */
    public static String codeOf(String entry) {
        int bar = entry.indexOf('|');
        return bar < 0 ? entry : entry.substring(0, bar);
    }

    /** The emoji itself, built from the entry's code points. */
    public static String labelOf(String entry) {
        StringBuilder builder = new StringBuilder();
        for (String code : codeOf(entry).split(",")) {
            builder.appendCodePoint(Integer.parseInt(code.trim(), 16));
        }
        return builder.toString();
    }

    /** The text the entry stands for; an entry that is not a code list stands for itself. */
    public static String originalText(int categoryId, String entry) {
        try {
            return labelOf(entry);
        } catch (NumberFormatException e) {
            return entry;
        }
    }
}
