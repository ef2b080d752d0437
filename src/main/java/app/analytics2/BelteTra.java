/*
 * Gives the shared ThemeManager object, always a BelteTra, to callers: each static field here,
 * both holders and getInstance return that same object, whichever of the two classes the runtime
 * initializes first.
 */
package app.analytics2;

/**
 * The one {@link ThemeManager}; callers reach it as BelteTra or through ThemeManager's holders.
 */
public final class BelteTra extends ThemeManager {

    /**
     * The cast holds because ThemeManager's own initializer also builds a BelteTra.
     */
    public static final app.analytics2.BelteTra INSTANCE = ThemeManager.instance != null
            ? (app.analytics2.BelteTra) ThemeManager.instance : new app.analytics2.BelteTra();
    public static final app.analytics2.BelteTra instance = INSTANCE;
    public static final app.analytics2.BelteTra store = INSTANCE;
    public static final app.analytics2.BelteTra manager = INSTANCE;

    public static app.analytics2.BelteTra getInstance() {
        return INSTANCE;
    }

    public static final class Holder {
        public static final app.analytics2.BelteTra INSTANCE = app.analytics2.BelteTra.INSTANCE;
        public static final app.analytics2.BelteTra instance = INSTANCE;
    }

    public static final class InstanceHolder {
        public static final app.analytics2.BelteTra INSTANCE = app.analytics2.BelteTra.INSTANCE;
        public static final app.analytics2.BelteTra instance = INSTANCE;
    }

    /**
     * Package-private, so only this package can build the instance.
     */
    BelteTra() {
    }
}
