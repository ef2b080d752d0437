package app.sticker3;

import java.util.Locale;

/**
 * What a built keyboard is: its element (0 the letters, 6 the keyboard opened around a key, ...),
 * its editor type (0 text, 1 url, 2 email, 3 number, 4 phone) and its locale.
 */
public final class KeyboardInfo {
    public final int elementId;
    public final int type;
    public final Locale locale;

    public KeyboardInfo(int elementId, int type, Locale locale) {
        this.elementId = elementId;
        this.type = type;
        this.locale = locale;
    }
}
