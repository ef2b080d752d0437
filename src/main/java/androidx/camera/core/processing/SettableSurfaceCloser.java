/*
 * Wraps one deferred action on a CameraX settable surface as a Runnable so it can be posted to an
 * executor, and the mode fixed at construction picks the action.
 */
package androidx.camera.core.processing;

import app.util.PrivateCalls;

public final class SettableSurfaceCloser implements Runnable {
    public final int mode;
    public final SurfaceEdge.SettableSurface surface;

    public SettableSurfaceCloser(SurfaceEdge.SettableSurface surface, int i) {
        this.mode = i;
        this.surface = surface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        // Mode 0 closes the surface outright; any other mode runs its close step.
        if (i == 0) {
            this.surface.close();
        } else {
            // An empty type array selects the no-argument overload.
            PrivateCalls.call(SurfaceEdge.SettableSurface.class, this.surface, "lambda$close$1", new Class<?>[0]);
        }
    }
}
