package androidx.camera.video;

import app.util.PrivateCalls;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.util.Consumer;

public final class MuxerUriConsumer implements Consumer {
    // selects which call accept() dispatches
    public final int kind;
    public final Object target;

    public MuxerUriConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                // For either kind the accepted value must be a Uri; target is a ParcelFileDescriptor
                // only for kind 0.
                PrivateCalls.call(Recorder.RecordingRecord.class, null, "lambda$initializeRecording$5", new Class<?>[] {ParcelFileDescriptor.class, Uri.class}, (ParcelFileDescriptor) this.target, (Uri) t);
                return;
            default:
                PrivateCalls.call(Recorder.class, (Recorder) this.target, "lambda$setupAndStartMediaMuxer$10", new Class<?>[] {Uri.class}, (Uri) t);
                return;
        }
    }
}
