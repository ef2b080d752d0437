package androidx.camera.video;

import app.util.PrivateCalls;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.util.Consumer;

public final class t_2 implements Consumer {
    // selects which call accept() dispatches
    public final int a;
    public final Object b;

    public t_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object t) {
        switch (this.a) {
            case 0:
                // For either kind the accepted value must be a Uri; b is a ParcelFileDescriptor
                // only for kind 0.
                PrivateCalls.call(Recorder.RecordingRecord.class, null, "lambda$initializeRecording$5", new Class<?>[] {ParcelFileDescriptor.class, Uri.class}, (ParcelFileDescriptor) this.b, (Uri) t);
                return;
            default:
                PrivateCalls.call(Recorder.class, (Recorder) this.b, "lambda$setupAndStartMediaMuxer$10", new Class<?>[] {Uri.class}, (Uri) t);
                return;
        }
    }
}
