/*
 * A Consumer whose kind chooses one of two static methods called by name through PrivateCalls.
 * Kind 0 passes the value as QuirkSettings to DeviceQuirks, and any other kind passes it as a
 * String to IntentSanitizer.
 */
package androidx.camera.video.internal.compat.quirk;

import app.util.PrivateCalls;

import androidx.camera.core.impl.QuirkSettings;
import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class QuirkSettingsConsumer implements Consumer {
    // selects which call accept() dispatches
    public final int kind;

    public QuirkSettingsConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Only 0 is matched; 1 or any other number takes the default branch.
        switch (this.kind) {
            case 0:
                PrivateCalls.call(DeviceQuirks.class, null, "lambda$static$0", new Class<?>[]{QuirkSettings.class}, (QuirkSettings) value);
                return;

            default:
                // The sanitizer's filtering step: it logs what it drops.
                PrivateCalls.call(IntentSanitizer.class, null, "lambda$sanitizeByFiltering$0", new Class<?>[]{String.class}, (String) value);
                return;
        }
    }
}
