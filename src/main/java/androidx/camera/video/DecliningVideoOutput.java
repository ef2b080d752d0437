/*
 * A VideoOutput that turns down every surface request by telling the request no surface will be
 * provided.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public final class DecliningVideoOutput implements VideoOutput {
    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        surfaceRequest.willNotProvideSurface();
    }
}
