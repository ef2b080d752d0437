/*
 * Passes each accepted value, cast to Uri, to a RecordingRecord method called by name with no
 * instance through PrivateCalls; a non-Uri value throws ClassCastException.
 */
package androidx.camera.video;

import app.util.PrivateCalls;

import android.net.Uri;

import androidx.core.util.Consumer;

public final class RecordUriConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        PrivateCalls.call(Recorder.RecordingRecord.class, null, "lambda$new$0", new Class<?>[] {Uri.class}, (Uri) obj);
    }
}
