/*
 * Stand-in for j4.q_2, the audio sink under its short name, which no served package holds: the
 * shared state of the executor its audio tracks are released on (the lock d0, the executor e0,
 * and f0, the releases still pending). Written from its caller.
 */
package j4;

import java.util.concurrent.ExecutorService;

public final class q_2 {
    public static final Object d0 = new Object();

    public static ExecutorService e0;

    public static int f0;

    private q_2() {
    }
}
