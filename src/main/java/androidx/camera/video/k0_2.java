package androidx.camera.video;

import app.util.PrivateCalls;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class k0_2 implements Consumer {
    // selects which call accept() dispatches
    public final int a;
    public final Object b;

    public k0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0 takes the default branch.
        switch (this.a) {
            case 0:
                PrivateCalls.call(VideoEncoderSession.class, (VideoEncoderSession) this.b, "onSurfaceRequestComplete", new Class<?>[] {SurfaceRequest.Result.class}, (SurfaceRequest.Result) obj);
                return;

            default:
                // b is the QualitySelector and the accepted value is the VideoSpec.Builder being
                // configured.
                PrivateCalls.call(Recorder.Builder.class, null, "lambda$setQualitySelector$0", new Class<?>[] {QualitySelector.class, VideoSpec.Builder.class}, (QualitySelector) this.b, (VideoSpec.Builder) obj);
                return;
        }
    }
}
