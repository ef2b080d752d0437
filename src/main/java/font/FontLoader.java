/*
 * Scans one storage directory for .meta files and parses the first line of each into a FontFamily,
 * keeping only families whose font file exists. Whether the directory is exactly fontDir sets the
 * source flag passed to the parser, along with the public context field. A static block also
 * builds a main-thread Handler that takes a callback from a map in each message and calls onShow
 * or onHide.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.font.FontFamily;
import fontmeta.FontFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class FontLoader {

    public Context context;

    static {
        new ArrayList<>();
        // Delivers font load results to the callback on the main thread
        new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                Map map = (Map) msg.obj;
                // Named in full: inside a Handler, plain Callback would be Handler.Callback.
                listener.Callback callback = (listener.Callback) map.get("callback");
                String fontname = (String) map.get("fontid");
                // what -1 carries an error message and calls onHide; what 0 calls onShow only when
                // a callback is present; other values do nothing.
                switch (msg.what) {
                    case -1:
                        String error = (String) map.get("errormsg");
                        callback.onHide();
                        break;
                    case 0:
                        if (callback != null) {
                            Typeface typeface = (Typeface) map.get("typeface");
                            callback.onShow();
                        }
                        break;
                }
            }
        };
    }

    public final ArrayList loadFonts(String storagePath) {
        // A null or empty path falls back to rootDir.
        if (storagePath == null || "".equals(storagePath)) {
            storagePath = StoragePaths.rootDir;
        }

        boolean isBuiltInFont = StoragePaths.rootDir.equals(storagePath);
        // Source is 1 only for exactly fontDir; rootDir or any other path gives 0.
        int fontSource = isBuiltInFont || !StoragePaths.fontDir.equals(storagePath) ? 0 : 1;

        ArrayList fontList = new ArrayList();
        String state = Environment.getExternalStorageState();
        // If external storage is not mounted, nothing is scanned and an empty list is returned.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File root = new File(storagePath);
            if (root.exists()) {
                // 过滤后缀为.meta的文件
                File[] metafiles = root.listFiles(new MetaFileFilter());
                if (metafiles != null) {
                    for (File metaFile : metafiles) {
                        BufferedReader bufferedreader = null;
                        try {
                            bufferedreader = new BufferedReader(new FileReader(metaFile));
                            String line;
                            // Only the first line of each .meta file is parsed; an empty file adds
                            // nothing.
                            if ((line = bufferedreader.readLine()) != null) {
                                FontFamily family = FontFactory.parse(context, fontSource, line);
                                if (family != null) {
                                    // A family is dropped when its font file is missing.
                                    if ((new File(family.getFilePath())).exists()) {
                                        fontList.add(family);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A read failure skips only this file; the loop goes on to the next.
                            e.printStackTrace();
                        } finally {
                            // Errors while closing are ignored.
                            if (bufferedreader != null) {
                                try {
                                    bufferedreader.close();
                                } catch (IOException e) {

                                }
                            }
                        }
                    }
                }
            }
        }
        return fontList;
    }

}
