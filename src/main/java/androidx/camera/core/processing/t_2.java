package androidx.camera.core.processing;

import app.util.PrivateCalls;

import androidx.camera.core.SurfaceOutput;

import java.util.concurrent.atomic.AtomicReference;

public final class t_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public t_2(int i, Object first, Object second) {
        this.a = i;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 passes the output and its reference to SurfaceOutputImpl.b; others pass the
        // output to the executor wrapper.
        int i = this.a;
        if (i == 0) {
            PrivateCalls.call(SurfaceOutputImpl.class, this.b, "lambda$requestClose$1", new Class<?>[] {AtomicReference.class}, this.c);
        } else {
            PrivateCalls.call(SurfaceProcessorWithExecutor.class, this.b, "lambda$onOutputSurface$1", new Class<?>[] {SurfaceOutput.class}, this.c);
        }
    }
}
