package vectors;

/** A pooled vector of 1 float component, all zero when made. */
public class Vec1 {
    public final float[] values = new float[1];
}
