package androidx.camera.video;

import java.lang.reflect.Method;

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
                callPrivate(VideoEncoderSession.class, (VideoEncoderSession) this.b, "onSurfaceRequestComplete", new Class<?>[] {SurfaceRequest.Result.class}, (SurfaceRequest.Result) obj);
                return;

            default:
                // b is the QualitySelector and the accepted value is the VideoSpec.Builder being
                // configured.
                callPrivate(Recorder.Builder.class, null, "lambda$setQualitySelector$0", new Class<?>[] {QualitySelector.class, VideoSpec.Builder.class}, (QualitySelector) this.b, (VideoSpec.Builder) obj);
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
