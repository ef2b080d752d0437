/*
 * Holds one keyboard input event: its type, text, output text, flags, code point, key code and
 * touch position. The timestamp is taken in wall-clock milliseconds when the event is built. Code
 * point, key code and coordinates stay mutable after construction, while the rest are final.
 * toString lists every field for logging.
 */
package input;

public final class InputEvent {
    public final int type;
    public final String text;
    public final int flags;
    public int codePoint;
    public int keyCode;
    public int x;
    public int y;
    public final String mOutputText;
    public final long stamp;

    public InputEvent(int type, String text, String outputText, int flags, int codePoint, int keyCode, int x, int y) {
        this.type = type;
        this.text = text;
        this.flags = flags;
        this.codePoint = codePoint;
        this.keyCode = keyCode;
        this.x = x;
        this.y = y;
        this.mOutputText = outputText;
        this.stamp = System.currentTimeMillis();
    }

    public String toString() {
        return "InputEvent{mType=" + this.type + ", mOutputText='" + this.mOutputText + "', mText=" + this.text + ", mFlags=" + this.flags + ", mCodePoint=" + this.codePoint + ", mKeyCode=" + this.keyCode + ", mX=" + this.x + ", mY=" + this.y + ", stamp=" + this.stamp + "}";
    }
}
