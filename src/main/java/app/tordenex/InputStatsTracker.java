package app.tordenex;

/**
 * Tracks input statistics for the keyboard session; one shared instance.
 */
public final class InputStatsTracker {
    public static final InputStatsTracker instance = new InputStatsTracker();

    private InputStatsTracker() {
    }
}
