/*
 * Adapts one Consumer to one of two private static methods, which PrivateCalls reaches by name.
 * Selector 0 passes the accepted value as a QuirkSettings to a DeviceQuirks lambda. Any other
 * selector passes it as a String to an IntentSanitizer lambda.
 */
package androidx.camera.camera2.internal.compat.quirk;

import app.util.PrivateCalls;

import androidx.camera.core.impl.QuirkSettings;
import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class QuirkSettingsConsumer implements Consumer {
    // Selects which call accept() forwards to.
    public final int selector;

    /**
     * The selector is fixed at construction, so each instance forwards every accepted value to the
     * same target.
     */
    public QuirkSettingsConsumer(int selector) {
        this.selector = selector;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                // If obj is not a QuirkSettings, the cast throws ClassCastException before any
                // call is made.
                PrivateCalls.call(DeviceQuirks.class, null, "lambda$static$0", new Class<?>[]{QuirkSettings.class}, (QuirkSettings) obj);
                return;
            default:
                // The sanitizer's throwing step: it refuses what it would drop.
                PrivateCalls.call(IntentSanitizer.class, null, "lambda$sanitizeByThrowing$1", new Class<?>[]{String.class}, (String) obj);
                return;
        }
    }
}
