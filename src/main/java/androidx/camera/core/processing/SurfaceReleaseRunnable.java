package androidx.camera.core.processing;

import app.util.PrivateCalls;

import androidx.camera.core.SurfaceRequest;


/**
 * Runnable that acts on this.target in one of two ways, chosen by the mode.
 */
public final class SurfaceReleaseRunnable implements Runnable {
    public final int mode;

    public final Object target;

    public SurfaceReleaseRunnable(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 declines the surface request; every other mode runs the processor-node callback.
        int i = this.mode;
        if (i == 0) {
            ((SurfaceRequest) this.target).willNotProvideSurface();
        } else {
            // The node keeps its release step private.
            PrivateCalls.call(SurfaceProcessorNode.class, this.target, "lambda$release$2", new Class<?>[0]);
        }
    }
}
