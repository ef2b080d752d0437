package androidx.camera.video;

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
                Recorder.RecordingRecord.p((ParcelFileDescriptor) this.b, (Uri) t);
                return;
            default:
                Recorder.a((Recorder) this.b, (Uri) t);
                return;
        }
    }
}
