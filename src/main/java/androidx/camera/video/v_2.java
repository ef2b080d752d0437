package androidx.camera.video;

import java.lang.reflect.Method;

import android.net.Uri;

import androidx.core.util.Consumer;

public final class v_2 implements Consumer {
    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless the value is a Uri or null.
        callPrivate(Recorder.RecordingRecord.class, null, "lambda$new$0", new Class<?>[] {Uri.class}, (Uri) obj);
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
