package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches a method or field that a library keeps private, for the dispatcher branches that R8 merged
 * out of that library's own lambdas (neither Java nor Kotlin can name such a member directly).
 */
public final class PrivateCalls {
    private PrivateCalls() {
    }

    /** Calls {@code name} on {@code target} (null for a static method) and returns its result. */
    public static Object call(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The outer instance of an inner-class object: javac's synthetic this$0, which Kotlin cannot name. */
    public static Object outer(Object inner) {
        return field(inner, "this$0");
    }

    /** The value of the field {@code name} that {@code target}'s own class keeps private. */
    public static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
