/*
 * Gives text names to shift key states: states 3 and 4 get their own labels, and every other state
 * uses KeyState's naming.
 */
package gesture;

public final class ShiftStateLabel extends KeyState {
    @Override
    public String toString() {
        return toStateString(state);
    }

    @Override
    public String toStateString(int state) {
        if (state == 3) {
            return "PRESSING_ON_SHIFTED";
        }
        if (state != 4) {
            return super.toStateString(state);
        }
        return "IGNORING";
    }
}
