package com.applovin.exoplayer2.c;

/**
 * Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: a
 * decoder's output buffer, handed back to its owner once read.
 */
public abstract class i_2 {
    /** The owner that takes a buffer back for reuse. */
    public interface a_2 {
        void releaseOutputBuffer(i_2 outputBuffer);
    }
}
