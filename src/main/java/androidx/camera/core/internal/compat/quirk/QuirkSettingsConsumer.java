/*
 * Routes a consumed value to one of three private static lambdas, picked by a fixed selector: 0
 * goes to the core DeviceQuirks quirk-settings step, 1 to Recorder's media-spec step, and any
 * other value to the view DeviceQuirks step.
 */
package androidx.camera.core.internal.compat.quirk;

import app.util.PrivateCalls;

import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoSpec;
import androidx.core.util.Consumer;

public final class QuirkSettingsConsumer implements Consumer {

    public final int selector;

    public QuirkSettingsConsumer(int i) {
        this.selector = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // The receiver passed is null because each target is static, and an argument of the wrong
        // type fails its cast with ClassCastException before any call is made.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(DeviceQuirks.class, null, "lambda$static$0", new Class<?>[]{QuirkSettings.class}, (QuirkSettings) obj);
                return;
            case 1:
                PrivateCalls.call(Recorder.class, null, "lambda$composeRecorderMediaSpec$9", new Class<?>[]{VideoSpec.Builder.class}, (VideoSpec.Builder) obj);
                return;
            default:
                PrivateCalls.call(androidx.camera.view.internal.compat.quirk.DeviceQuirks.class, null, "lambda$static$0", new Class<?>[]{QuirkSettings.class}, (QuirkSettings) obj);
                return;
        }
    }
}
