/*
 * Downloads one image URL on a background thread, decodes it and saves it under the app's files
 * directory. It returns that path as a Uri, or null on any failure. onPreExecute, onProgressUpdate
 * and onPostExecute run on the UI thread and drive the owning ThemeAdapter's loading flag and the
 * indicators of its loadingHolder. Progress arrives through postProgress.
 */
package app.theme.download;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import app.tortaren.background.ThemeAdapter;
import app.tortaren.background.ThemeAdapter.ThemeAdapterHolder;
import com.bralerix.utils.app.BitmapUtils;
import okhttp3.ResponseBody;

public final class BackgroundPreviewTask extends AsyncTask<String, Integer, Uri> {
    public Application application;
    /**
     * May be null, in which case the callbacks leave the adapter alone.
     */
    public ThemeAdapterHolder owner;
    public CallbackHolder callbackHolder;
    /**
     * Set from the first argument in doInBackground and compared with the adapter's targetUrl when
     * the task completes.
     */
    public String url;

    // publishProgress is protected, so other classes of this package report progress through here
    public static void postProgress(BackgroundPreviewTask task, Integer[] values) {
        task.publishProgress(values);
    }

    public final Uri doInBackground(String[] urls) {
        this.url = urls[0];
        // try-with-resources closes the body even when decoding or saving throws. Any exception is
        // printed and the task returns null.
        try (ResponseBody body = StickerListFragment.load(this.url, this.callbackHolder).body()) {
            if (body != null) {
                Bitmap decodeStream = BitmapFactory.decodeStream(body.byteStream());
                // Every preview is saved to the same fixed path, so each download overwrites the
                // last one.
                String previewPath = this.application.getFilesDir() + "/theme_creator_bg/temp_bg_preview.jpg";
                BitmapUtils.savePng(decodeStream, previewPath);
                return Uri.parse(previewPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        if (this.owner == null) {
            return;
        }
        String url = this.url;
        ThemeAdapterHolder themeAdapterHolder = this.owner;
        ThemeAdapter themeAdapter = themeAdapterHolder.adapter;
        // The adapter is changed only when both a listener and a loadingHolder exist.
        if (themeAdapter.listener != null && themeAdapter.loadingHolder != null) {
            themeAdapter.loading = false;
            // Only a result for the URL the adapter still targets is delivered, so a late result
            // for an earlier URL is dropped.
            if (url != null && url.equals(themeAdapter.targetUrl)) {
                themeAdapter.listener.onUriReady(uri, themeAdapterHolder.adapter.targetUrl);
            }
            // Both indicators are hidden once the task ends, whatever the result.
            themeAdapter.loadingHolder.retryLayout.setVisibility(View.GONE);
            themeAdapter.loadingHolder.progressBar.setVisibility(View.GONE);
            themeAdapter.notifyDataSetChanged();
        }
        Log.d("Progress------->", "uri:" + uri);
    }

    public final void onPreExecute() {
        super.onPreExecute();
        if (this.owner == null) {
            return;
        }
        ThemeAdapter themeAdapter = this.owner.adapter;
        // onPostExecute and onCancelled clear this flag.
        themeAdapter.loading = true;
        // Hides the indicators of whichever holder showed them before, then makes loadingHolder
        // the current holder and shows its indicators.
        if (themeAdapter.currentHolder != null) {
            if (themeAdapter.currentHolder.retryLayout.getVisibility() != View.GONE) {
                themeAdapter.currentHolder.retryLayout.setVisibility(View.GONE);
            }
            if (themeAdapter.currentHolder.progressBar.getVisibility() != View.GONE) {
                themeAdapter.currentHolder.progressBar.setVisibility(View.GONE);
            }
        }
        themeAdapter.currentHolder = themeAdapter.loadingHolder;
        themeAdapter.loadingHolder.retryLayout.setVisibility(View.VISIBLE);
        themeAdapter.loadingHolder.progressBar.setVisibility(View.VISIBLE);
    }

    public final void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        if (this.owner != null) {
            // values[0] is the percentage passed to postProgress.
            this.owner.adapter.loadingHolder.progressBar.setProgress(values[0]);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(values[0]);
            stringBuilder.append("%");
            Log.d("Progress------->", stringBuilder.toString());
        }
    }

    /**
     * Only the loading flag is cleared; the indicators shown by onPreExecute stay as they are.
     */
    public final void onCancelled() {
        if (this.owner != null) {
            ThemeAdapter themeAdapter = this.owner.adapter;
            themeAdapter.loading = false;
        }
    }
}
