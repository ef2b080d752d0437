package elements;

import pool.DependencyContainer;

/** A pooled element bound to the container whose pool made it. */
public class Cell {
    public final DependencyContainer root;

    public Cell(DependencyContainer root) {
        this.root = root;
    }
}
