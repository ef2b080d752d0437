package androidx.camera.core.imagecapture;

import java.lang.reflect.Method;

import androidx.camera.core.ImageCapture;

public final class k_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public k_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 go to ProcessingNode and anything else to TakePictureRequest. Both b
        // and c must fit the casts of the chosen branch, or run() throws ClassCastException.
        switch (this.a) {
            case 0:
                callPrivate(ProcessingNode.class, this.b, "lambda$transform$0", new Class<?>[] {ProcessingNode.InputPacket.class}, this.c);
                return;
            case 1:
                callPrivate(ProcessingNode.class, null, "lambda$processInputPacket$5", new Class<?>[] {ProcessingRequest.class, ImageCapture.OutputFileResults.class}, this.b, this.c);
                return;
            default:
                callPrivate(TakePictureRequest.class, this.b, "lambda$onResult$1", new Class<?>[] {ImageCapture.OutputFileResults.class}, this.c);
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
