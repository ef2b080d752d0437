package androidx.camera.video;

import app.util.PrivateCalls;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class s_2 implements Consumer {
    public final MediaStoreOutputOptions a;
    public final Context b;

    /**
     * Takes the context first but passes the options first to Recorder.RecordingRecord.c.
     */
    public s_2(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
        this.a = mediaStoreOutputOptions;
        this.b = context;
    }

    @Override
    public final void accept(Object obj) {
        Uri uri = (Uri) obj;
        PrivateCalls.call(Recorder.RecordingRecord.class, null, "lambda$initializeRecording$4", new Class<?>[] {MediaStoreOutputOptions.class, Context.class, Uri.class}, this.a, this.b, uri);
    }
}
