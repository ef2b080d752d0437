/*
 * Process-wide device state; InputEventHandler compares orientation against it, starting at zero
 * with an empty name.
 */
package app.system.events;

public final class DeviceConfigState {
    public static final DeviceConfigState instance;
    public long lastTime;
    public String name;
    public int orientation;

    static {
        DeviceConfigState state = new DeviceConfigState();
        state.lastTime = 0L;
        state.name = "";
        instance = state;
    }
}
