package messaging;

import pool.DependencyContainer;

/** The router that hands messages to the container's parts. */
public class Router {
    public final DependencyContainer container;

    public Router(DependencyContainer container) {
        this.container = container;
    }
}
