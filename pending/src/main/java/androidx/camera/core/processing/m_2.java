package androidx.camera.core.processing;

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
        // Mode 0 runs SurfaceEdge.a; every other mode runs SurfaceEdge.b.
        int i = this.a;
        if (i == 0) {
            SurfaceEdge.a(this.b);
        } else {
            SurfaceEdge.b(this.b);
        }
    }
}
