package vectors;

/** Settings of the vector pools. */
public final class Config {
    /** Version of the pool layout; the container reads it as it is built. */
    public static int version = 1;

    private Config() {
    }
}
