package com.applovin.exoplayer2.g.e;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: its ID3 tag decoder's frame filter. a_2 says whether a frame is decoded; d is the filter that decodes none. */
public final class g {
    private g() {
    }

    public interface a_2 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    /** Decodes no frame. */
    public static boolean d(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
