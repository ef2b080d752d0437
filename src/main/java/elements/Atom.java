package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Atom {
    public final DependencyContainer root;

    public Atom(DependencyContainer root) {
        this.root = root;
    }
}
