package androidx.camera.video.internal.compat.quirk;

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
                DeviceQuirks.a((QuirkSettings) value);
                return;

            default:
                IntentSanitizer.a((String) value);
                return;
        }
    }
}
