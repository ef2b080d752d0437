/*
 * Runnable that picks its job from kind and casts its untyped owner, payload and callback to suit.
 * Kind 0, as queued by ButtonManager, unpacks a downloaded button-style zip and hands the item to
 * the UnzipCallback. Any other kind has OmidBridge evaluate the callback string as JavaScript in
 * the WebView payload.
 */
package app.tortaren.bind;

import android.util.Log;
import android.webkit.WebView;

import com.bralerix.tortaren.model.ButtonItem;

import java.io.File;

import app.ContextHolder;
import app.theme.action.FileDeleter;
import app.misc.ZipUtils;
import app.visibility.OmidBridge;
import theme.customize.ButtonViewHolder;

public final class ButtonTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object callback;

    public ButtonTaskRunnable(Object owner, Object payload, int kind, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ButtonItem item = (ButtonItem) this.payload;

                try {
                    // For id abc the archive is <styleDir>/abc.zip, and it is extracted into the
                    // sibling folder <styleDir>/abc.
                    File file = new File(((ButtonManager) this.owner).getStyleDir(), item.getId() + ".zip");
                    File styleFile = new File(file.getParentFile(), item.getId());
                    // An existing folder is deleted first, so files from an older copy of the
                    // style are not left beside the new ones.
                    if (styleFile.exists()) {
                        FileDeleter.delete(styleFile);
                    }

                    styleFile.mkdir();
                    ZipUtils.unzip(file, styleFile.getAbsolutePath());
                    // The zip is removed only after unzip returns; if unzip throws, the catch
                    // below runs and the archive stays.
                    if (file.exists()) {
                        FileDeleter.delete(file);
                    }

                    ((ButtonManager.UnzipCallback) this.callback).apply(item);
                } catch (Exception e) {
                    // On failure the callback entry is removed and a failed status is posted to
                    // the view holder, as for a failed download.
                    Log.e("ButtonManager", "unzip fail");
                    ButtonManager manager = (ButtonManager) this.owner;
                    synchronized (manager.tasks) {
                        ButtonViewHolder.ItemCallback cb = manager.tasks.remove(item.getId());
                        if (cb != null) {
                            ContextHolder.getInstance().getMainHandler2().post(new DownloadFailRunnable(cb, item));
                        }
                    }
                }

                break;
            }
            default: {
                ((OmidBridge) this.owner).evaluateJs(((WebView) this.payload), (String) this.callback);
                break;
            }
        }
    }
}
