/*
 * Copies a registrar's component list in order, rebuilding each named component with all its
 * fields kept but its factory replaced by one built from the name and the original component.
 * Unnamed components are added unchanged.
 */
package component;

import androidx.camera.core.a0_2;

import app.callbacks.Component;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComponentWrapper {

    /**
     * Returns a new mutable list; the registrar's own list is only read.
     */
    public final List<Component<?>> wrapComponents(ComponentRegistrar registrar) {
        List components = registrar.getComponents();
        ArrayList mutableArrayList = new ArrayList();

        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            Component component = (Component) iterator.next();
            String name = component.name;

            // Named components are rebuilt around a factory that carries their name
            if (name != null) {
                a0_2 componentFactory = new a0_2(name, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set dependencies = component.dependencies;
                int instantiation = component.instantiation;

                // Type, instantiation, interfaces, dependencies and events are passed through, so
                // only the factory differs from the source component.
                component = new Component(name, providedInterfaces, dependencies, instantiation, type, componentFactory, publishedEvents);
            }

            mutableArrayList.add(component);
        }

           return mutableArrayList;
    }

}
