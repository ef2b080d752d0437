package androidx.camera.core.processing;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

/**
 * Runnable that posts one of two SurfaceEdge callbacks.
 */
public final class m_2 implements Runnable {
    public final int a;
    public final SurfaceEdge b;

    public m_2(SurfaceEdge edge, int i) {
        this.a = i;
        this.b = edge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 invalidates the edge unless it is closed; every other mode posts that to the
        // main thread.
        int i = this.a;
        if (i == 0) {
            if (!this.b.isClosed()) {
                this.b.invalidate();
            }
        } else {
            CameraXExecutors.mainThreadExecutor().execute(new m_2(this.b, 0));
        }
    }
}
