package androidx.camera.core.imagecapture;

import java.lang.reflect.Method;

import android.graphics.Bitmap;

public final class o_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public o_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 needs a ProcessingRequest and a Bitmap. Any other value needs a
        // TakePictureManager and a RequestWithCallback.
        switch (this.a) {
            case 0:
                callPrivate(ProcessingNode.class, null, "lambda$processPostviewInputPacket$6", new Class<?>[] {ProcessingRequest.class, Bitmap.class}, this.b, this.c);
                return;
            default:
                callPrivate(TakePictureManagerImpl.class, this.b, "lambda$trackCurrentRequests$1", new Class<?>[] {RequestWithCallback.class}, this.c);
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
