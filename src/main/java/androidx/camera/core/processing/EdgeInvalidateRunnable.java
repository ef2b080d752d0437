package androidx.camera.core.processing;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

/**
 * Runnable that posts one of two SurfaceEdge callbacks.
 */
public final class EdgeInvalidateRunnable implements Runnable {
    public final int mode;
    public final SurfaceEdge edge;

    public EdgeInvalidateRunnable(SurfaceEdge edge, int i) {
        this.mode = i;
        this.edge = edge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 invalidates the edge unless it is closed; every other mode posts that to the
        // main thread.
        int i = this.mode;
        if (i == 0) {
            if (!this.edge.isClosed()) {
                this.edge.invalidate();
            }
        } else {
            CameraXExecutors.mainThreadExecutor().execute(new EdgeInvalidateRunnable(this.edge, 0));
        }
    }
}
