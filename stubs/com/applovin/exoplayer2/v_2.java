package com.applovin.exoplayer2;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: the format of a media stream. */
public final class v_2 {
}
