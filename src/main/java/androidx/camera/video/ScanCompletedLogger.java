package androidx.camera.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.camera.core.Logger;

public final class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // The scan of a finished recording is only logged; a null uri means the scan failed.
        if (uri == null) {
            Logger.e("Recorder", "File scanning operation failed [path: " + str + "]");
        } else {
            Logger.d("Recorder", "File scan completed successfully [path: " + str + ", URI: " + uri + "]");
        }
    }
}
