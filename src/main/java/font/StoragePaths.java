/*
 * Builds font and cache storage paths once, when the class loads, from the storage root.
 */
package font;

import android.support.v4.media.d;
import storage.StorageRoot;

public class StoragePaths {

    public static String fontDir;

    public static String cacheDir;
    public static String rootDir;

    static {
        // Each path ends with a slash, ready for file names to be appended.
        rootDir = StorageRoot.getRootPath() + "/yiziyun/";
        fontDir = StorageRoot.getRootPath() + "/font/";
        cacheDir = d.n(new StringBuilder(), rootDir, "cache/");
    }

}
