package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Link {
    public final DependencyContainer root;

    public Link(DependencyContainer root) {
        this.root = root;
    }
}
