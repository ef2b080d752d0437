package storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the analytics agent keeps its packets until they are sent: one folder a report type
 * under the app's files, one file a session.
 */
public class CacheFileLister {

    public static File getCacheDir(Context context) {
        File dir = new File(context.getFilesDir(), "kk");
        dir.mkdirs();
        return dir;
    }

    public static File getTypeDir(Context context, String type) {
        File dir = new File(getCacheDir(context), type);
        dir.mkdirs();
        return dir;
    }

    /** The session files of a type, oldest first. */
    public static List<File> listFiles(Context context, String type) {
        File[] files = getTypeDir(context, type).listFiles(File::isFile);
        List<File> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            list.addAll(Arrays.asList(files));
        }
        return list;
    }
}
