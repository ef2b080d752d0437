package androidx.camera.core.imagecapture;

import java.lang.reflect.Method;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

public final class n_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public n_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 pairs a ProcessingRequest with an ImageProxy. Any other value pairs a
        // TakePictureRequest with a Bitmap. Mismatched fields throw ClassCastException.
        switch (this.a) {
            case 0:
                callPrivate(ProcessingNode.class, null, "lambda$processInputPacket$4", new Class<?>[] {ProcessingRequest.class, ImageProxy.class}, this.b, this.c);
                return;
            default:
                callPrivate(TakePictureRequest.class, this.b, "lambda$onPostviewBitmapAvailable$4", new Class<?>[] {Bitmap.class}, this.c);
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
