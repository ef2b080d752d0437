package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Slot {
    public final DependencyContainer root;

    public Slot(DependencyContainer root) {
        this.root = root;
    }
}
