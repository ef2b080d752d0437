package z4;

/** Stand-in for z4.n_2, an obfuscated class of a media library that no served package holds: a codec's description, named by a. */
public final class n_2 {
    /** The codec's name. */
    public final String a;

    public n_2(String name) {
        this.a = name;
    }
}
