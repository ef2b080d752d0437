package com.applovin.exoplayer2.i;

import java.util.ArrayDeque;

/**
 * Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: a
 * subtitle decoder, which keeps released output buffers for reuse.
 */
public class d_2 {
    private final ArrayDeque<k_2> availableOutputBuffers = new ArrayDeque<>();

    /** Takes a read buffer back into the pool of free output buffers. */
    public void releaseOutputBuffer(k_2 outputBuffer) {
        synchronized (availableOutputBuffers) {
            availableOutputBuffers.addLast(outputBuffer);
        }
    }
}
