package androidx.camera.core.processing;

import java.lang.reflect.Method;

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
            callPrivate(SurfaceOutputImpl.class, this.b, "lambda$requestClose$1", new Class<?>[] {AtomicReference.class}, this.c);
        } else {
            callPrivate(SurfaceProcessorWithExecutor.class, this.b, "lambda$onOutputSurface$1", new Class<?>[] {SurfaceOutput.class}, this.c);
        }
    }

    /** Calls the method {@code name} that a library keeps private on {@code target} (null: static). */
    private static Object callPrivate(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
