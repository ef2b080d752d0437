package androidx.camera.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class u_2 implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Passes uri before path, the reverse of the callback's order.
        Recorder.RecordingRecord.a(uri, str);
    }
}
