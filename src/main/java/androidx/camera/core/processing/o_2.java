package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;

public final class o_2 implements Runnable {
    public final int a;
    public final DeferrableSurface b;

    public o_2(DeferrableSurface surface, int i) {
        this.a = i;
        this.b = surface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        // Mode 0 closes the surface; other modes drop one use count instead of closing.
        if (i == 0) {
            this.b.close();
        } else {
            this.b.decrementUseCount();
        }
    }
}
