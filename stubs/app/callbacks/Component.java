// Stand-in for Firebase's component description (named app.callbacks.Component by its callers), which
// no registry here serves: a component's name, the interfaces it provides, what it depends on, when it
// is made, its type, the factory that makes it and the events it publishes.
package app.callbacks;

import java.util.Set;

import components.ComponentFactory;

public final class Component<T> {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set publishedEvents;

    public Component(String name, Set providedInterfaces, Set dependencies, int instantiation, int type,
            ComponentFactory factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
