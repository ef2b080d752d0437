package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.SafeCloseImageReaderProxy;

public final class f implements Runnable {
    // Selects which call run() forwards to.
    public final int a;
    public final Object b;

    public f(Object target, int selector) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void run() {
        // Selector 0 expects a SafeCloseImageReaderProxy target. Every other value treats it as a
        // TakePictureManager, so a mismatch throws ClassCastException.
        switch (this.a) {
            case 0:
                ((SafeCloseImageReaderProxy) this.b).safeClose();
                return;
            default:
                PrivateCalls.call(TakePictureManagerImpl.class, this.b, "lambda$trackCurrentRequests$0", new Class<?>[0]);
                return;
        }
    }
}
