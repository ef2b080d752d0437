package messaging;

import pool.DependencyContainer;

/** The bus of the container's messages. */
public class Bus {
    public final DependencyContainer container;

    public Bus(DependencyContainer container) {
        this.container = container;
    }
}
