/*
 * Loads a theme background image off the main thread and, when the first execute argument is true,
 * averages its pixels into a popup color. loadBitmap tries an app asset, then a plain file path,
 * then the content resolver. On the main thread a loaded bitmap becomes the activity's original
 * and background bitmap, the popup color is applied unless it is white, blur and preview are
 * refreshed, and the optional callback runs.
 */
package theme.creator.tasks;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import app.misc.WorkSubmitter;
import callback.ThemeCallbackHolder;
import com.android.billingclient.api.s_2;
import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.utils.app.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 加载图片
 */
public final class ThemeImageLoadTask extends AsyncTask<Boolean, Void, Pair<Bitmap, Integer>> {
    /**
     * Set before execute: assets serves asset URIs, resolver serves the rest, and
     * callbackHolder.activity is cast to TortaRenActivity.
     */
    public ContentResolver resolver;
    public AssetManager assets;
    public Uri uri;
    public ThemeCallbackHolder callbackHolder;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Pair<Bitmap, Integer> doInBackground(Boolean... params) {
        SystemClock.elapsedRealtime();
        Bitmap bitmap = null;
        try {
            // Any load failure, including a URI with no path segments, leaves the bitmap null; the
            // popup color then stays white.
            bitmap = loadBitmap(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SystemClock.elapsedRealtime();
        int popup = Color.WHITE;
        if (params.length > 0 && params[0]) {
            if (bitmap != null) {
                // 计算图片的平均颜色
                int pixelCount = bitmap.getWidth() * bitmap.getHeight();
                int[] pixels = new int[pixelCount];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Sums are kept in long because 255 times a 12-megapixel image is about 3.06
                // billion, past the int range.
                long red = 0L;
                long green = 0L;
                long blue = 0L;
                for (int i = 0; i < pixelCount; i++) {
                    int pixel = pixels[i];
                    red += (long) (pixel >> 16 & 0xff);
                    green += (long) (pixel >> 8 & 0xff);
                    blue += (long) (pixel & 0xff);
                }
                long count = pixelCount;
                // e.g. pixels 0xFF102030 and 0xFF304050 average to red 0x20, green 0x30, blue
                // 0x40, giving opaque 0xFF203040; alpha is ignored.
                popup = Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
            }
        }
        return new Pair<>(bitmap, popup);
    }

    @Override
    public final void onPostExecute(Pair<Bitmap, Integer> result) {
        super.onPostExecute(result);
        // A null bitmap leaves the activity untouched and skips the callback.
        if (result != null && result.first != null) {
            Bitmap bitmap = result.first;
            int popupColor = result.second;
            TortaRenActivity activity = (TortaRenActivity) callbackHolder.activity;
            activity.originalBitmap = bitmap;
            activity.backgroundBitmap = bitmap;
            activity.views.backgroundImage.setImageBitmap(bitmap);
            CustomTheme2 customTheme = activity.customTheme;
            customTheme.backgroundColor = -1;
            // -1 is Color.WHITE, the default, so the popup color changes only when averaging ran
            // and gave something other than pure white.
            if (popupColor != -1) {
                customTheme.popupBackgroundColor = popupColor;
                activity.updatePopupColor(popupColor);
            }
            activity.onBlurChanged(activity.customTheme.blur, false);
            int keyBorderOpacity = activity.customTheme.keyBorderOpacity;
            activity.updatePreview();
            // callbackHolder.callback is cast to s_2 and runs last, after the preview update; it
            // may be null.
            s_2 callback = (s_2) callbackHolder.callback;
            if (callback == null) {
                return;
            }
            callback.run();
        }
    }

    @WorkerThread
    public final Bitmap loadBitmap(Uri uri) throws IOException {
        final List<String> segments = uri.getPathSegments();
        // The first path segment decides the source: "android_asset" reads from AssetManager.
        String firstSeg = segments.get(0);
        boolean isLocalAsset = firstSeg.equals("android_asset");
        if (isLocalAsset) {
            String assetName = uri.getPath().replace("/android_asset/", "");
            InputStream inputStream = assets.open(assetName);
            if (null == inputStream) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                FileUtils.closeQuietly(inputStream);
            }
        }
        // Otherwise the whole URI string is tried as a file path, which matches a scheme-less path
        // such as /sdcard/a.png; a content URI fails exists() and goes to the resolver.
        File file = new File(uri.toString());
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(uri.toString(), options);
        }
        Bitmap result;
        ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
        if (null != fd) {
            FileDescriptor fdd = fd.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // First decode at full size; only an out-of-memory error leads to the sampled
                // retry.
                result = BitmapFactory.decodeFileDescriptor(fdd);
            } catch (OutOfMemoryError oom) {
                WorkSubmitter.submitBackgroundWork();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A bounds-only pass reads the width, then inSampleSize is ceil(width / 528) but
                // at least 2: width 2000 gives ceil(3.79) = 4, width 500 gives 1, raised to 2.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fdd, null, options);
                float pageRatio = (float) Math.ceil(options.outWidth / 528f);
                float inSampleSize = pageRatio < 2 ? 2 : pageRatio;
                options.inJustDecodeBounds = false;
                options.inSampleSize = (int) inSampleSize;
                result = BitmapFactory.decodeFileDescriptor(fdd, null, options);
            } finally {
                fd.close();
            }
            return result;
        }
        return null;
    }
}
