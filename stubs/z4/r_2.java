package z4;

/**
 * Stand-in for z4.r_2, an obfuscated class of a media library that no served package holds: its
 * codec score provider, which ranks a codec (n_2) for the decoder list.
 */
public final class r_2 {
    /** Scores a codec; a higher score sorts it first. */
    public interface f {
        int getScore(Object codec);
    }
}
