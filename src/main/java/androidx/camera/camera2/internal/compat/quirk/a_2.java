package androidx.camera.camera2.internal.compat.quirk;

import java.lang.reflect.Method;

import androidx.camera.core.impl.QuirkSettings;
import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class a_2 implements Consumer {
    // Selects which call accept() forwards to.
    public final int a;

    public a_2(int selector) {
        this.a = selector;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Any selector other than 0 takes the sanitizer branch, so obj must then be a String or
        // the cast throws ClassCastException.
        switch (this.a) {
            case 0:
                callPrivate(DeviceQuirks.class, "lambda$static$0", QuirkSettings.class, (QuirkSettings) obj);
                return;
            default:
                // The sanitizer's throwing step: it refuses what it would drop.
                callPrivate(IntentSanitizer.class, "lambda$sanitizeByThrowing$1", String.class, (String) obj);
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
