/*
 * Describes one dictionary: language tag, label, file path, source and version, fixed at
 * construction, plus a mutable enabled flag.
 */
package app.subtype;

import pointers.ArrayStats;
import pointers.CoordinateTracker;

public final class DictionaryEntry {

    /**
     * Shared placeholder entry with null tracker and source, empty text fields and version 0.
     */
    public static final DictionaryEntry EMPTY = new DictionaryEntry(null, "", "", "", null, 0);

    public final String languageTag;

    public final String label;
    public final String path;
    /**
     * The only mutable field; every new entry starts enabled.
     */
    public boolean enabled;

    public final int version;
    public final String source;

    /**
     * The tracker may be null, in which case no coordinates are copied; source comes before
     * version in the argument order.
     */
    public DictionaryEntry(CoordinateTracker tracker, String tag, String label, String path,
            String source, int version) {

        ArrayStats tkTracker = new ArrayStats(48);
        ArrayStats tkCheck = new ArrayStats(48);
        final ArrayStats tkBubble = new ArrayStats(48);
        final ArrayStats tkUser = new ArrayStats(48);
        if (null != tracker) {
            tkTracker.copyFrom(tracker.xCoordinates);
            tkCheck.copyFrom(tracker.yCoordinates);
            tkBubble.copyFrom(tracker.pointerIds);
            tkUser.copyFrom(tracker.times);
        }

        this.languageTag = tag;
        this.label = label;
        this.path = path;
        this.enabled = true;
        this.source = source;
        this.version = version;
    }
}
