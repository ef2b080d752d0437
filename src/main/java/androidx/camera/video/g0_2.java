package androidx.camera.video;

import java.lang.reflect.Method;

public final class g0_2 implements Runnable {
    // selects which call run() dispatches
    public final int a;
    public final Object b;

    /**
     * Takes the target before the kind; any kind but 0 runs VideoCapture.d.
     */
    public g0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                callPrivate(VideoEncoderSession.class, (VideoEncoderSession) this.b, "lambda$terminateNow$3", new Class<?>[0]);
                return;

            default:
                callPrivate(VideoCapture.class, null, "lambda$createPipeline$0", new Class<?>[] {VideoCapture.class}, (VideoCapture) this.b);
                return;
        }
    }

    /** Calls the method {@code name} that a library keeps private on {@code target} (null: static). */
    private static void callPrivate(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
