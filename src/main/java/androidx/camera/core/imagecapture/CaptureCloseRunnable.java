/*
 * A Runnable that, depending on the selector, either safely closes a SafeCloseImageReaderProxy or
 * runs a TakePictureManagerImpl lambda on the held target.
 */
package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.SafeCloseImageReaderProxy;

public final class CaptureCloseRunnable implements Runnable {
    // Selects which call run() forwards to.
    public final int selector;
    public final Object target;

    /**
     * target must match the selector: a SafeCloseImageReaderProxy for 0, and the manager instance
     * for any other value.
     */
    public CaptureCloseRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ((SafeCloseImageReaderProxy) this.target).safeClose();
                return;
            default:
                // The empty type array selects the lambda that takes no arguments.
                PrivateCalls.call(TakePictureManagerImpl.class, this.target, "lambda$trackCurrentRequests$0", new Class<?>[0]);
                return;
        }
    }
}
