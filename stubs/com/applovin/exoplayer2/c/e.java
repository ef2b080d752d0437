package com.applovin.exoplayer2.c;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: a renderer's decoder counters. */
public final class e {
    public int decoderInitCount;
    public int decoderReleaseCount;
}
