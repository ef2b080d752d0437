/*
 * Carries two values to one of two named lambdas of CameraX's capture classes, picked by selector,
 * by handing PrivateCalls.call the owning class, receiver, method name and parameter types.
 */
package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

public final class ImageResultRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // Selects which call run() forwards to.
    public final int selector;

    public ImageResultRunnable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Selector 0 passes no receiver, with first as the ProcessingRequest and second as the
        // ImageProxy; any other value calls on first, a TakePictureRequest, with second as the
        // Bitmap.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$processInputPacket$4", new Class<?>[] {ProcessingRequest.class, ImageProxy.class}, this.first, this.second);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.first, "lambda$onPostviewBitmapAvailable$4", new Class<?>[] {Bitmap.class}, this.second);
                return;
        }
    }
}
