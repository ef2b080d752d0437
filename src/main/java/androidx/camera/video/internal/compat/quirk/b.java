package androidx.camera.video.internal.compat.quirk;

import java.lang.reflect.Method;

import androidx.camera.core.impl.QuirkSettings;
import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class b implements Consumer {
    // selects which call accept() dispatches
    public final int a;

    public b(int kind) {
        this.a = kind;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 expects a QuirkSettings value, any other kind a String; a value of the wrong type
        // throws ClassCastException.
        switch (this.a) {
            case 0:
                callPrivate(DeviceQuirks.class, "lambda$static$0", QuirkSettings.class, (QuirkSettings) value);
                return;

            default:
                // The sanitizer's filtering step: it logs what it drops.
                callPrivate(IntentSanitizer.class, "lambda$sanitizeByFiltering$0", String.class, (String) value);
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
