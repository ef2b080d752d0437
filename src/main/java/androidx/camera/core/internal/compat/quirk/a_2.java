package androidx.camera.core.internal.compat.quirk;

import java.lang.reflect.Method;

import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoSpec;
import androidx.core.util.Consumer;

/**
 * Consumer whose behaviour is fixed by the int given at construction; the argument is cast to the
 * type that branch expects.
 */
public final class a_2 implements Consumer {

    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // 0 and 1 pick their own branch; any other value falls through to the view-module quirk
        // setup.
        switch (this.a) {
            case 0:
                callPrivate(DeviceQuirks.class, "lambda$static$0", QuirkSettings.class, (QuirkSettings) obj);
                return;
            case 1:
                callPrivate(Recorder.class, "lambda$composeRecorderMediaSpec$9", VideoSpec.Builder.class, (VideoSpec.Builder) obj);
                return;
            default:
                callPrivate(androidx.camera.view.internal.compat.quirk.DeviceQuirks.class, "lambda$static$0", QuirkSettings.class, (QuirkSettings) obj);
                return;
        }
    }

    /** Calls the static method {@code name} that a library keeps private. */
    private static void callPrivate(Class<?> owner, String name, Class<?> type, Object arg) {
        try {
            Method method = owner.getDeclaredMethod(name, type);
            method.setAccessible(true);
            method.invoke(null, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
