package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Group {
    public final DependencyContainer root;

    public Group(DependencyContainer root) {
        this.root = root;
    }
}
