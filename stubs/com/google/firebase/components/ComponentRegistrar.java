// Stand-in for Firebase's component registrar (com.google.firebase.components.ComponentRegistrar),
// which no registry here serves: a library's list of the components it provides.
package com.google.firebase.components;

import java.util.List;

import app.callbacks.Component;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
