package androidx.camera.core.processing;

import app.util.PrivateCalls;

import androidx.camera.core.SurfaceRequest;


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
            PrivateCalls.call(SurfaceProcessorNode.class, this.b, "lambda$release$2", new Class<?>[0]);
        }
    }
}
