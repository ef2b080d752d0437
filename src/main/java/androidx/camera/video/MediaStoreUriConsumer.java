/*
 * Turns a Consumer callback into a call that hands each accepted Uri, with the stored options and
 * context, to Recorder.RecordingRecord's initializeRecording step through PrivateCalls, with no
 * instance as target.
 */
package androidx.camera.video;

import app.util.PrivateCalls;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class MediaStoreUriConsumer implements Consumer {
    public final MediaStoreOutputOptions options;
    public final Context context;

    /**
     * Takes the context first but passes the options first to Recorder.RecordingRecord's initializeRecording step.
     */
    public MediaStoreUriConsumer(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
        this.options = mediaStoreOutputOptions;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        // The accepted value must be a Uri or null; anything else throws ClassCastException before
        // the step is called.
        Uri uri = (Uri) obj;
        PrivateCalls.call(Recorder.RecordingRecord.class, null, "lambda$initializeRecording$4", new Class<?>[] {MediaStoreOutputOptions.class, Context.class, Uri.class}, this.options, this.context, uri);
    }
}
