package com.applovin.exoplayer2.i;

import com.applovin.exoplayer2.c.i_2;

/**
 * Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: a
 * subtitle decoder's output buffer.
 */
public class k_2 extends i_2 {
}
