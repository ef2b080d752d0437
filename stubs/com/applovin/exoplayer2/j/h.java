package com.applovin.exoplayer2.j;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: the tracks selected for playback. */
public final class h {
}
