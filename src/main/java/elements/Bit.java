package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Bit {
    public final DependencyContainer root;

    public Bit(DependencyContainer root) {
        this.root = root;
    }
}
