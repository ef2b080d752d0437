package pointers;

/**
 * The points of a touch track: x and y coordinates, pointer ids and event times, one entry per
 * point in each array.
 */
public final class CoordinateTracker {
    public final int capacity;
    public final ArrayStats xCoordinates;
    public final ArrayStats yCoordinates;
    public final ArrayStats pointerIds;
    public final ArrayStats times;

    public CoordinateTracker(int capacity) {
        this.capacity = capacity;
        xCoordinates = new ArrayStats(capacity);
        yCoordinates = new ArrayStats(capacity);
        pointerIds = new ArrayStats(capacity);
        times = new ArrayStats(capacity);
    }
}
