/*
 * Runnable that either lowers a SettableSurface's use count or closes a SurfaceOutput, with the
 * mode fixing which type target must be.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

public final class SurfaceOutputCloser implements Runnable {
    public final int mode;
    public final Object target;

    public SurfaceOutputCloser(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        // Mode 0 casts target to SettableSurface and every other mode casts it to SurfaceOutput,
        // so a mismatched target throws ClassCastException when run.
        if (i == 0) {
            ((SurfaceEdge.SettableSurface) this.target).decrementUseCount();
        } else {
            ((SurfaceOutput) this.target).close();
        }
    }
}
