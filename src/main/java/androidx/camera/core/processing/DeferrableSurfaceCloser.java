/*
 * Runnable that, when run, either closes a DeferrableSurface or lowers its use count, chosen by
 * the mode given at construction.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;

public final class DeferrableSurfaceCloser implements Runnable {
    public final int mode;
    public final DeferrableSurface surface;

    public DeferrableSurfaceCloser(DeferrableSurface surface, int i) {
        this.mode = i;
        this.surface = surface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        // Mode 0 closes the surface; any other value, not only 1, decrements its use count
        // instead.
        if (i == 0) {
            this.surface.close();
        } else {
            this.surface.decrementUseCount();
        }
    }
}
