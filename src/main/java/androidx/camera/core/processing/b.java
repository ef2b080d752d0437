package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import java.lang.reflect.Method;

/**
 * Runnable that acts on this.b in one of two ways, chosen by the mode.
 */
public final class b implements Runnable {
    public final int a;

    public final Object b;

    public b(Object target, int i) {
        this.a = i;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 declines the surface request; every other mode runs the processor-node callback.
        int i = this.a;
        if (i == 0) {
            ((SurfaceRequest) this.b).willNotProvideSurface();
        } else {
            // The node keeps its release step private.
            callPrivate(SurfaceProcessorNode.class, this.b, "lambda$release$2", new Class<?>[0]);
        }
    }

    /** Calls the method {@code name} that a library keeps private on {@code target}. */
    private static void callPrivate(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
