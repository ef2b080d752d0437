package storage;

import android.os.Environment;

/** The shared storage folder under which the keyboard keeps its font folders. */
public final class StorageRoot {
    private StorageRoot() {
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
