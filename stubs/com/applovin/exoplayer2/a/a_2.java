package com.applovin.exoplayer2.a;

/** Stand-in for an internal class of the player that the AppLovin SDK bundles (an ad service, not rebuilt here): the members the app calls, each a step the SDK's player takes for its own ads, which this stand-in has none of. */
public class a_2 {
    /** The player's posted step. */
    public static void E(a_2 collector) {
    }
}
