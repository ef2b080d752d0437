/*
 * Holds a count starting at zero and its creation time in milliseconds.
 */
package timing;

public class TimedCounter {
    public long startTimeMillis = System.currentTimeMillis();

    public int count = 0;

    public TimedCounter() {}
}
