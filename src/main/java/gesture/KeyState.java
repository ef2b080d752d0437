package gesture;

/**
 * A modifier key's state and its name for logs: 0 released, 1 pressed, 2 pressed while another key
 * is used. Subclasses name their own further states.
 */
public class KeyState {
    public int state;

    @Override
    public String toString() {
        return toStateString(state);
    }

    public String toStateString(int state) {
        switch (state) {
            case 0:
                return "RELEASING";
            case 1:
                return "PRESSING";
            case 2:
                return "CHORDING";
            default:
                return "UNKNOWN";
        }
    }
}
