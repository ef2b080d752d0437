package androidx.camera.core.imagecapture;

import java.lang.reflect.Method;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class b implements Consumer {
    // Selects which call accept() forwards to.
    public final int a;
    public final Node b;

    public b(Node node, int selector) {
        this.a = selector;
        this.b = node;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Selector 0 needs b to be a CaptureNode and obj a ProcessingRequest. Every other value
        // casts them to ProcessingNode and InputPacket instead.
        switch (this.a) {
            case 0:
                callPrivate(CaptureNode.class, this.b, "lambda$transform$0", new Class<?>[] {ProcessingRequest.class}, obj);
                return;
            default:
                // The main input edge's listener: an aborted request's image is closed, else it is processed.
                callPrivate(ProcessingNode.class, this.b, "lambda$transform$1", new Class<?>[] {ProcessingNode.InputPacket.class}, obj);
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
