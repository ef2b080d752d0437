package storage;

import android.content.Context;

import java.io.File;

/** Where the analytics agent keeps its cached files: the app's cache directory. */
public final class CacheFileLister {

    private CacheFileLister() {
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
