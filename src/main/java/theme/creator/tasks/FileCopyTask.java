/*
 * Copies source to destination off the main thread with FileUtils.copyFileCompat, then hands
 * destination to a weakly held listener, only when the copy returned true.
 */
package theme.creator.tasks;

import android.os.AsyncTask;

import com.bralerix.utils.app.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 文件复制
 */
public final class FileCopyTask extends AsyncTask<Void, Void, Boolean> {
    public File destination;
    public File source;

    /**
     * Both files must be set before execute; if the listener was never set or has been collected,
     * the result is dropped.
     */
    public WeakReference<CopyListener> listenerRef;

    @Override
    public final Boolean doInBackground(Void... params) {
        return FileUtils.copyFileCompat(source, destination);
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listenerRef != null) {
            CopyListener listener = listenerRef.get();
            if (listener != null) {
                if (result) {
                    listener.onCopied(destination);
                }
            }
        }
    }

    public interface CopyListener {
        void onCopied(File file);
    }
}
