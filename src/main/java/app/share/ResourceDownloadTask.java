/*
 * Obtains an image or video for a URL on a background thread and then shares it to a target app
 * from the UI thread. doInBackground copies the sticker image cache entry for the hashed URL into
 * targetPath, otherwise keeps an existing non-empty file or downloads through Glide, and reports a
 * (success, exception) pair. onPostExecute clears the URL from pendingTasks, falls back to a toast
 * or plain text when needed, detects the file type from its first bytes and picks a ShareUtils
 * call or a Kik activity per type and package.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.StickerManager;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.ui.KikShareActivity;
import com.bralerix.utils.app.FileHasher;
import com.bralerix.utils.app.FileUtils;
import com.bralerix.utils.app.InputMethodUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import app.ContextHolder;
import app.keyboard.ui.KeyboardUtils;
import app.push.HexEncoder;
import app.sticker3.ShareRequest;
import okhttp3.internal.cache.DiskLruCache;
import okio.BufferedSource;
import okio.Okio;

/**
 * 资源下载并分享
 * <p>分享内容 图片/GIF/视频
 */
public final class ResourceDownloadTask extends AsyncTask {

    /**
     * Set by the caller before execute: resourceUrl is the download source and cache key,
     * targetPath the file written.
     */
    public String resourceUrl;
    public String targetPath;

    /**
     * Supplies the host context, shared file path, target package and text used in onPostExecute.
     */
    public ShareRequest callback;

    /**
     * Tasks in flight keyed by resource URL; onPostExecute removes its own entry whether or not
     * the download succeeded.
     */
    public static final HashMap<String, ResourceDownloadTask> pendingTasks = new HashMap<>();

    @Override
    public final Object doInBackground(Object[] params) {
        boolean success = false;
        Exception exception = null;

        try {
            StickerManager manager = StickerManager.getInstance();
            // The cache is looked up by the hashed URL; a missing cache or an IO error on lookup
            // both count as a miss.
            String cacheKey = FileHasher.hash(resourceUrl);
            DiskLruCache cache = manager.imageCache;
            DiskLruCache.Snapshot entry;
            if (cache != null) {
                try {
                    entry = cache.get(cacheKey);
                } catch (IOException e) {
                    entry = null;
                }
            } else {
                entry = null;
            }

            if (entry != null) {
                final BufferedSource source = Okio.buffer(entry.getSource(0));
                // Stream 0 of the snapshot is copied into targetPath, and success is whatever
                // writeToFile reports.
                success = FileUtils.writeToFile(new File(targetPath), source.inputStream());

            } else {

                File targetFile = new File(targetPath);

                // On a cache miss, a non-empty file already at targetPath counts as success with
                // no download; a zero-length file is downloaded again.
                if (targetFile.exists() && targetFile.length() > 0) {
                    return new Pair<>(true, null);
                }

                Context ctx = ContextHolder.getInstance().getContext();
                // Glide fetches the original-size file and get() blocks this background thread
                // until it is ready; the result is then copied from Glide's file to targetPath.
                File file = Glide.with(ctx)
                        .download(resourceUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                if (FileUtils.isFileExists(file)) {
                    success = FileUtils.copyFile(file, new File(targetPath));
                }
            }
        } catch (Exception e) {
            exception = e;
            // Any failure, including a failed Glide request, is logged and returned with success
            // false.
            Log.e("ResourceAsyncTask", "get resource error!", e);
        }

        return new Pair<>(success, exception);
    }

    @Override
    public final void onPostExecute(final Object result) {

        // The pair built in doInBackground: first is the success flag, second the caught exception
        // or null.
        Pair<Boolean, Exception> pair = (Pair<Boolean, Exception>) result;
        pendingTasks.remove(resourceUrl);

        boolean b = pair.first;
        // On failure only a load-failed toast is shown and nothing is shared.
        if (!b) {
            KeyboardUtils.showToast(ContextHolder.getInstance().getContext().getString(R.string.load_failed));
            return;
        }

        //单独处理WA
        if (InputMethodUtils.isWhatsAppEditor()) {
            // For WhatsApp's editor the share time and, when available, the focused field id are
            // recorded on StickerManager before sharing.
            StickerManager manager = StickerManager.getInstance();
            EditorInfo editorInfo = LatinIME.k.getCurrentInputEditorInfo();
            manager.lastShareTime = System.currentTimeMillis();
            if (editorInfo != null) {
                manager.lastFieldId = editorInfo.fieldId;
            }
        }

        Context context = callback.host.context;

        //更新中均以文字分享for disable
        if (UpdateFlags.isUpdatePending()) {
            // While an update is pending, the request's text is committed instead of any file.
            ShareUtils.shareText(context, callback.text);
            return;
        }

        //更新中均以文字分享for disable
        if (UpdateFlags.isUpdatePending()) {
            ShareUtils.shareText(context, callback.text);
            return;
        }

        // The file shared is the request's path, not targetPath; if it does not exist the method
        // returns with no toast.
        String path = callback.path;

        File imgFile = new File(path);
        if (!imgFile.exists()) {
            return;
        }
        // Type codes used by the switch below: 1 jpg, 2 gif, 3 png, 4 bmp, 5 mp4, 6 webp, -1
        // unknown.
        int imageType = -1;
        if (imgFile.exists()) {
            // detect the type from the file header, webp via the decoder's mime type
            byte[] header = new byte[4];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(imgFile);
                stream.read(header, 0, 4);
                // The four header bytes become eight hex digits and each signature is searched
                // anywhere in them, in this order; for example bytes 42 4D 36 00 give "424D3600",
                // which matches the bmp test. A short read leaves trailing zero bytes.
                String hex = HexEncoder.toHex(header).toUpperCase();
                if (hex.contains("FFD8FF")) {
                    imageType = 1;
                } else if (hex.contains("89504E47")) {
                    imageType = 3;
                } else if (hex.contains("47494638")) {
                    imageType = 2;
                } else if (hex.contains("424D")) {
                    imageType = 4;
                } else if (hex.contains("00000020")) {
                    imageType = 5;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds only the header is decoded, filling outMimeType
                    // without allocating pixels.
                    BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                    String outMimeType = options.outMimeType;
                    options.inJustDecodeBounds = false;
                    if (!TextUtils.isEmpty(outMimeType)) {
                        try {
                            // Drops the first six characters, the length of "image/", so
                            // "image/webp" yields "webp"; a shorter type throws and leaves the
                            // type unknown.
                            String subType = outMimeType.substring(6, outMimeType.length());
                            if (!TextUtils.isEmpty(subType) && subType.contains("webp")) {
                                imageType = 6;
                            }
                        } catch (Exception e) {
                            // unknown mime type
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(stream);
            }
        }

        final String packageName = callback.packageName;
        final String text = callback.text;

        // Kik receives gif and png files, and mp4 files with no text, through KikShareActivity;
        // other packages go through ShareUtils with a MIME type chosen per file type.
        switch (imageType) {
            case 1:
                //jpg
                ShareUtils.shareImageToApp(context, packageName, path, text, "image/jpeg", new File(path));
                break;
            case 2:
                //gif
                if (packageName.equals("kik.android")) {
                    context.startActivity(KikShareActivity.createIntent(context, path));
                } else {
                    ShareUtils.shareImageToApp(context, packageName, path, text, "image/gif", imgFile);
                }

                break;
            case 3:
                //png
                if (packageName.equals("kik.android")) {
                    context.startActivity(KikShareActivity.createIntent(context, path));
                } else {
                    String mimeType;
                    // For Messenger on API 25 and later a png is declared as image/jpeg.
                    if ("com.facebook.orca".equals(packageName)
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        mimeType = "image/jpeg";
                    } else {
                        mimeType = "image/png";
                    }
                    ShareUtils.shareImageToApp(context, packageName, path, text, mimeType, new File(path));
                }
                break;
            case 4:
                //bmp
                ShareUtils.shareImage(context, packageName, path, text, "image/*");
                break;
            case 5:
                //mp4
                if (packageName.equals("kik.android")) {
                    //有文本时分享链接 否则分享视频
                    Context ctx = context;
                    Intent intent;
                    if (TextUtils.isEmpty(text)) {
                        intent = KikShareActivity.createIntent(ctx, path);
                    } else {
                        // With text present, Kik gets the text as both video and preview URL, with
                        // type true, instead of the file.
                        intent = new Intent(ctx, KikShareActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", true);
                        intent.putExtra("videoUrl", text);
                        intent.putExtra("previewUrl", text);
                    }
                    context.startActivity(intent);
                } else {
                    //分享
                    ShareUtils.shareImage(context, packageName, path, text, "video/mp4");
                }
                break;
            // In WhatsApp's editor webp is declared with the .wasticker subtype, elsewhere as
            // plain image/webp.
            case 6:
                //webp
                ShareUtils.shareImageToApp(context, packageName, path, text,
                        InputMethodUtils.isWhatsAppEditor() ? "image/webp.wasticker" : "image/webp",
                        new File(path));
                break;
            default:
                ShareUtils.shareImage(context, packageName, path, text, "image/*");
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
