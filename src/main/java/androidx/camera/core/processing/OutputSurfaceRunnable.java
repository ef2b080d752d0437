package androidx.camera.core.processing;

import app.util.PrivateCalls;

import androidx.camera.core.SurfaceOutput;

import java.util.concurrent.atomic.AtomicReference;

public final class OutputSurfaceRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public OutputSurfaceRunnable(int i, Object first, Object second) {
        this.mode = i;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 passes the output and its reference to SurfaceOutputImpl's requestClose step; others pass the
        // output to the executor wrapper.
        int i = this.mode;
        if (i == 0) {
            PrivateCalls.call(SurfaceOutputImpl.class, this.first, "lambda$requestClose$1", new Class<?>[] {AtomicReference.class}, this.second);
        } else {
            PrivateCalls.call(SurfaceProcessorWithExecutor.class, this.first, "lambda$onOutputSurface$1", new Class<?>[] {SurfaceOutput.class}, this.second);
        }
    }
}
