/*
 * Consumer that hands the accepted value, through PrivateCalls, either to a VideoEncoderSession's
 * surface-request completion step or to Recorder.Builder's quality-selector step, which configures
 * a VideoSpec.Builder.
 */
package androidx.camera.video;

import app.util.PrivateCalls;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class VideoSpecConsumer implements Consumer {
    // selects which call accept() dispatches
    public final int kind;
    public final Object target;

    public VideoSpecConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 is explicit; any other value, not only 1, takes the default branch.
        switch (this.kind) {
            case 0:
                // Here target must be the VideoEncoderSession and the accepted value its
                // SurfaceRequest.Result, or the casts throw.
                PrivateCalls.call(VideoEncoderSession.class, (VideoEncoderSession) this.target, "onSurfaceRequestComplete", new Class<?>[] {SurfaceRequest.Result.class}, (SurfaceRequest.Result) obj);
                return;

            default:
                // target is the QualitySelector and the accepted value is the VideoSpec.Builder being
                // configured.
                PrivateCalls.call(Recorder.Builder.class, null, "lambda$setQualitySelector$0", new Class<?>[] {QualitySelector.class, VideoSpec.Builder.class}, (QualitySelector) this.target, (VideoSpec.Builder) obj);
                return;
        }
    }
}
