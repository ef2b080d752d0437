package download;

import android.database.sqlite.SQLiteOpenHelper;

/** The load_download_info records (url, class of the caller's object, final path) of the downloads. */
public final class LoadInfoStore {
    public static final Object lock = new Object();

    private final SQLiteOpenHelper helper;

    public LoadInfoStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }
}
