// Stand-in for a short-named class that no served package holds (androidx.camera.core.a0_2), written
// from its caller component.ComponentWrapper: a component factory that makes a named component through
// the component's own factory, inside a system trace section carrying the component's name.
package androidx.camera.core;

import android.os.Trace;

import app.callbacks.Component;

import components.ComponentContainer;
import components.ComponentFactory;

public final class a0_2 implements ComponentFactory {
    public final String name;
    public final Component<?> component;

    public a0_2(String name, Component<?> component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.factory.createComponent(container);
        } finally {
            Trace.endSection();
        }
    }
}
