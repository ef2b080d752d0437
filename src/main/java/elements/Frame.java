package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Frame {
    public final DependencyContainer root;

    public Frame(DependencyContainer root) {
        this.root = root;
    }
}
