package androidx.camera.core.imagecapture;

import java.lang.reflect.Method;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class m_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public m_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 passes an ImageCaptureException with a ProcessingRequest. Any other value
        // passes an ImageProxy with a TakePictureRequest. b and c must fit those casts.
        switch (this.a) {
            case 0:
                callPrivate(ProcessingNode.class, null, "lambda$sendError$7", new Class<?>[] {ProcessingRequest.class, ImageCaptureException.class}, this.b, this.c);
                return;
            default:
                callPrivate(TakePictureRequest.class, this.b, "lambda$onResult$2", new Class<?>[] {ImageProxy.class}, this.c);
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
