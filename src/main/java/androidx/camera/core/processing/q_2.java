package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

public final class q_2 implements Runnable {
    public final int a;
    public final Object b;

    public q_2(Object target, int i) {
        this.a = i;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        // Mode 0 releases one use of the settable surface; other modes close the output.
        if (i == 0) {
            ((SurfaceEdge.SettableSurface) this.b).decrementUseCount();
        } else {
            ((SurfaceOutput) this.b).close();
        }
    }
}
