/*
 * Delivers shared content to the app behind the keyboard. shareText commits text through
 * InputController; shareImage sends an ACTION_SEND intent with a FileProvider URI to a named
 * package, retries without the package, and commits the text after any failure. shareImageToApp
 * first tries commitContent, which inserts the file straight into the focused editor through the
 * input connection when the editor accepts a matching MIME type, and falls back to shareImage.
 * shareImage and shareImageToApp send only text while UpdateFlags reports a pending update.
 */
package app.share;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.PackageUtils;

import java.io.File;

import app.ContextHolder;
import app.keyboard.ui.KeyboardUtils;
import input.InputController;

public class ShareUtils {

    /**
     * 直接分享文字到输入框
     *
     * @param context Context
     * @param text    分享文字
     */
    public static void shareText(Context context, String text) {
        // Empty text, or no LatinIME.k instance, shows a failure toast instead of committing.
        if (TextUtils.isEmpty(text) || LatinIME.k == null) {
            KeyboardUtils.showToast(context.getString(R.string.text_share_failed));
        } else {
            InputController.DEFAULT.commitTextSimple(text);
        }
    }

    /**
     * 分享图片到目标App
     *
     * @param context     Context
     * @param packageName 包名
     * @param path        图片路径
     * @param text        文字
     * @param mimeType    MIME
     */
    public static void shareImage(Context context, String packageName, String path, String text, String mimeType) {
        if (UpdateFlags.isUpdatePending()) {
            shareText(context, text);
            return;
        }
        // An empty path or a missing file shows a failure toast and then falls through to the text
        // commit at the end.
        if (TextUtils.isEmpty(path)) {
            KeyboardUtils.showToast(context.getString(R.string.img_share_failed));
        } else {
            File imgFile = new File(path);
            if (!imgFile.exists()) {
                KeyboardUtils.showToast(context.getString(R.string.img_share_failed));
            } else {
                try {
                    // A null packageName skips the intent, shows a toast and also ends in the text
                    // commit.
                    if (null != packageName) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri fileUri = FileProvider.getUriForFile(context,
                                "com.ikeyboard.theme.silver.pink.minny.provider.files", imgFile);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
                        intent.setPackage(packageName);
                        // A successful start returns here, so the text is committed only when
                        // sharing failed.
                        context.startActivity(intent);
                        return;
                    }
                    KeyboardUtils.showToast(context.getString(R.string.img_share_failed));
                } catch (Exception e) {
                    ErrorReporter.logException("GifUtils", e);
                    // Retries without setPackage so the system picks a handler. If that also
                    // fails, it shows a failure toast and commits the text below.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri fileUri = FileProvider.getUriForFile(context,
                                "com.ikeyboard.theme.silver.pink.minny.provider.files", imgFile);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
                        context.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        ErrorReporter.logException("GifUtils", e2);
                        KeyboardUtils.showToast(context.getString(R.string.img_share_failed));
                    }
                }
            }
        }
        // Reached only after a failed share; any text is committed so it still reaches the editor.
        if (!TextUtils.isEmpty(text)) {
            InputController.DEFAULT.commitTextSimple(text);
        }
    }

    /**
     * 分享图片到目标App
     * <p>先尝试commitContent，失败则调用shareImage分享</p>
     *
     * @param context     Context
     * @param packageName 包名
     * @param path        图片路径
     * @param text        文字
     * @param mimeType    MIME
     * @param file        文件
     */
    public static void shareImageToApp(Context context, String packageName, String path, String text, @NonNull String mimeType, @NonNull File file) {
        if (UpdateFlags.isUpdatePending()) {
            shareText(context, text);
            return;
        }
        //fb messager gif
        if ("com.facebook.orca".equals(packageName)
                && "image/gif".equals(mimeType)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && PackageUtils.getVersionCode(context, packageName) < 49938297) {
            // Messenger builds below the version code shown, on API 25 and later, skip
            // commitContent for GIFs and go straight to the intent share.
            shareImage(context, packageName, path, text, mimeType);
            return;
        }

        // commitContent is tried only when LatinIME.k.a is non-null and the file exists;
        // otherwise, or when it returns false, shareImage runs.
        boolean iconExist = LatinIME.k.a != null;
        boolean fileExist = file.exists();
        if (iconExist && fileExist && commitContent(mimeType, file)) {
            return;
        }
        shareImage(context, packageName, path, text, mimeType);
    }

    /**
     * 尝试提交分享
     *
     * @param mimeType mime type
     * @param file     文件
     * @return 是否提交分享成功
     */
    private static boolean commitContent(String mimeType, File file) {
        EditorInfo editorInfo = LatinIME.k.getCurrentInputEditorInfo();

        boolean shareSuccess = false;
        // Needs an editor info, LatinIME.k.a and an open input connection; any missing piece
        // returns false.
        boolean feasible = editorInfo != null && LatinIME.k.a != null;
        if (feasible) {
            InputConnection inputConnection = InputController.DEFAULT.inputBuffer.ime.getCurrentInputConnection();
            feasible = inputConnection != null;

            // WhatsApp needs a minimum version code
            if (feasible && "com.whatsapp".equals(editorInfo.packageName)) {
                // The installed version code must be strictly greater than the bound shown.
                feasible = PackageUtils.getVersionCode(LatinIME.k, editorInfo.packageName) > 452859;
            }
            if (feasible) {
                // The editor's accepted types are scanned in order; an editor that declares none
                // gives an empty array, so the loop does nothing and false is returned.
                String[] mimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);
                for (String type : mimeTypes) {
                    if (!ClipDescription.compareMimeTypes(mimeType, type)) {
                        continue;
                    }
                    Uri contentUri;
                    try {
                        contentUri = FileProvider.getUriForFile(
                                ContextHolder.getInstance().getContext(),
                                "com.ikeyboard.theme.silver.pink.minny.provider.files", file);
                    } catch (Exception e) {
                        ErrorReporter.logException("ShareCommit", e);
                        // Each break in this loop ends the whole scan, so only the first matching
                        // type is attempted and any failure on it returns false.
                        break;
                    }

                    if (!TextUtils.isEmpty(null)) {
                        contentUri = contentUri.buildUpon()
                                .appendQueryParameter("caption", null)
                                .build();
                    }
                    //新版本设备授予临时URI权限
                    int flags = 0;
                    // On API 25 and later the read grant travels with commitContent through the
                    // flag; earlier versions grant read access to the editor's package directly,
                    // and a failed grant gives up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
                    } else {
                        try {
                            ContextHolder.getInstance().getContext().grantUriPermission(
                                    editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            ErrorReporter.logWithMessage("ShareCommit",
                                    "grantUriPermission failed packageName=" + editorInfo.packageName
                                            + " contentUri=" + contentUri, e);
                            break;
                        }
                    }
                    try {
                        InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(contentUri,
                                new ClipDescription(null, new String[]{mimeType}),
                                null);
                        // shareSuccess is the editor's answer; an exception leaves it false so the
                        // caller falls back to shareImage.
                        shareSuccess = InputConnectionCompat.commitContent(
                                InputController.DEFAULT.inputBuffer.ime.getCurrentInputConnection(),
                                editorInfo,
                                inputContentInfo,
                                flags,
                                null);
                    } catch (Exception e) {
                        // commit failed, fall back to normal sharing
                    }
                    break;
                }
            }
        }
        return shareSuccess;
    }
}
