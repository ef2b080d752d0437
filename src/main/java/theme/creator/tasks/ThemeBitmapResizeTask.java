/*
 * Prepares a theme background off the main thread: brightness is adjusted by size when size is
 * nonzero, then the bitmap is blurred when scale is above 1. On the main thread the result becomes
 * the activity's background bitmap and is shown in its background image.
 */
package theme.creator.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.RequiresApi;

import app.misc.WorkSubmitter;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.utils.app.BitmapUtils;
import com.bralerix.utils.app.ErrorReporter;

/**
 * 模糊和明亮
 */
public final class ThemeBitmapResizeTask extends AsyncTask<Void, Void, Bitmap> {
    public Bitmap sourceBitmap;
    public int size;
    public float scale;
    public TortaRenActivity.TortaRenActivityHandle activityHolder;

    @Override
    @RequiresApi(api = 17)
    public final Bitmap doInBackground(Void... params) {
        Bitmap dstBitmap = sourceBitmap;
        // With size 0 the source passes straight to the blur step; otherwise a null or recycled
        // source yields null and no blur.
        if (size != 0) {
            if (dstBitmap != null && !dstBitmap.isRecycled()) {
                try {
                    dstBitmap = BitmapUtils.adjustBrightness(dstBitmap, size);
                } catch (Throwable e) {
                    // On failure the error is reported and the unadjusted source still goes on to
                    // the blur step.
                    if (e instanceof OutOfMemoryError) {
                        WorkSubmitter.submitBackgroundWork();
                    }
                    ErrorReporter.report(e);
                }
            } else {
                dstBitmap = null;
            }
        }
        if (dstBitmap != null) {
            if (scale > 1.0f) {
                dstBitmap = BitmapUtils.blurBitmap(dstBitmap, scale);
            }
        }
        return dstBitmap;
    }

    @Override
    public final void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        TortaRenActivity activity = activityHolder.getActivity();
        activity.backgroundBitmap = result;
        activity.views.backgroundImage.setImageBitmap(result);
    }
}
