package component;

import androidx.camera.core.a0_2;

import app.callbacks.Component;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComponentWrapper {

    public final List<Component<?>> wrapComponents(ComponentRegistrar registrar) {
        List components = registrar.getComponents();
        ArrayList mutableArrayList = new ArrayList();

        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            Component component = (Component) iterator.next();
            String str = component.name;

            // Named components are rebuilt around a factory that carries their name
            if (str != null) {
                a0_2 componentFactory = new a0_2(str, component);
                int i = component.type;
                Set set = component.publishedEvents;
                Set set2 = component.providedInterfaces;
                Set set3 = component.dependencies;
                int i2 = component.instantiation;

                component = new Component(str, set2, set3, i2, i, componentFactory, set);
            }

            mutableArrayList.add(component);
        }

           return mutableArrayList;
    }

}
