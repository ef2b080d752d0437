package vectors;

/** A pooled vector of 5 float components, all zero when made. */
public class Vec5 {
    public final float[] values = new float[5];
}
