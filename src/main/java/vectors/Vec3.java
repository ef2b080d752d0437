package vectors;

/** A pooled vector of 3 float components, all zero when made. */
public class Vec3 {
    public final float[] values = new float[3];
}
