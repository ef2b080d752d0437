package gesture;

/**
 * One entry of a key's more-keys list: what it shows (label), what it types (code, or text when
 * it types a string) and its label flags.
 */
public final class KeyData {
    public final String label;
    public final int flags;
    public final int code;
    public final String text;

    public KeyData(String label, int flags, int code, String text) {
        this.label = label;
        this.flags = flags;
        this.code = code;
        this.text = text;
    }
}
