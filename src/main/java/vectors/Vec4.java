package vectors;

/** A pooled vector of 4 float components, all zero when made. */
public class Vec4 {
    public final float[] values = new float[4];
}
