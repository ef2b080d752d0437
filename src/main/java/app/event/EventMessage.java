/*
 * Immutable message pairing an int type with any object, printed as EventMsg{type=3, obj=null} for
 * type 3 and a null obj, plus a mutable Options holder for start, end, position and enabled.
 */
package app.event;

public final class EventMessage {
    public final int type;
    public final Object obj;

    public EventMessage(final int type, final Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("EventMsg{type=");
        sb.append(this.type);
        sb.append(", obj=");
        sb.append(this.obj);
        sb.append('}');
        return sb.toString();
    }

    public static final class Options {
        public int start;
        public int end;
        public int position;
        public boolean enabled;

        public Options() {
            this.position = 0;
            this.enabled = true;
        }

        /**
         * Leaves every field at its Java default, so enabled is false, unlike the no-argument
         * constructor.
         */
        public Options(int ignored) {}
    }
}
