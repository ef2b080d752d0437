package com.applovin.exoplayer2.c;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: whether a decoder is kept for a new format. */
public final class h {
}
