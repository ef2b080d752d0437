package app.sticker3;

/**
 * Receives what the keyboard's keys do: a press, its release at (x, y) and the end of the key's
 * action, and the repeats of a held key.
 */
public interface ActionListener {
    /** Does nothing: the listener of a view that has none yet. */
    ActionListener NO_OP = new ActionListener() {
        @Override
        public void onPress(int code, Key key, int repeatCount, boolean fromLongPress) {
        }

        @Override
        public void onRelease(int code, int x, int y, boolean isSinglePointer) {
        }

        @Override
        public void onEnd(int code, boolean withSliding) {
        }

        @Override
        public void onKeyRepeat() {
        }
    };

    void onPress(int code, Key key, int repeatCount, boolean fromLongPress);

    void onRelease(int code, int x, int y, boolean isSinglePointer);

    void onEnd(int code, boolean withSliding);

    void onKeyRepeat();
}
