package androidx.camera.core.processing;

import app.util.PrivateCalls;

public final class n_2 implements Runnable {
    public final int a;
    public final SurfaceEdge.SettableSurface b;

    public n_2(SurfaceEdge.SettableSurface surface, int i) {
        this.a = i;
        this.b = surface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        // Mode 0 closes the surface outright; any other mode runs its close step.
        if (i == 0) {
            this.b.close();
        } else {
            PrivateCalls.call(SurfaceEdge.SettableSurface.class, this.b, "lambda$close$1", new Class<?>[0]);
        }
    }
}
