package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

public final class v_2 implements Consumer {
    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless the value is a Uri or null.
        Recorder.RecordingRecord.b((Uri) obj);
    }
}
