package vectors;

/** A pooled vector of 2 float components, all zero when made. */
public class Vec2 {
    public final float[] values = new float[2];
}
