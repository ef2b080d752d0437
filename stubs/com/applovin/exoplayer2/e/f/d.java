package com.applovin.exoplayer2.e.f;

/**
 * Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: its MP3
 * extractor. b is the filter of the ID3 frames the extractor reads: comment frames ("COMM", "COM" in
 * ID3 version 2) and MPEG location lookup tables ("MLLT", "MLL" in version 2).
 */
public final class d {
    private d() {
    }

    public static boolean b(int majorVersion, int id0, int id1, int id2, int id3) {
        boolean comment = id0 == 'C' && id1 == 'O' && id2 == 'M' && (id3 == 'M' || majorVersion == 2);
        boolean lookupTable = id0 == 'M' && id1 == 'L' && id2 == 'L' && (id3 == 'T' || majorVersion == 2);
        return comment || lookupTable;
    }
}
