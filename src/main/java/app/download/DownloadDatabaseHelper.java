/*
 * Opens the download_db SQLite database at schema version 2, creating both tables on first use and
 * adding load_download_info when upgrading from version 1.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabaseHelper extends SQLiteOpenHelper {
    public DownloadDatabaseHelper(Context context) {
        // The version passed here must agree with the branch in onUpgrade; an upgrade to any other
        // version runs no schema change.
        super(context, "download_db", (SQLiteDatabase.CursorFactory) null, 2);
    }

    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size integer,url char,download_status integer,local_path char)");
        db.execSQL("create table load_download_info(_id integer PRIMARY KEY AUTOINCREMENT, url char,class_name char,object text,local_path)");
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled, for example a version 1 database opened by this
        // helper; every other version pair does nothing.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("create table load_download_info(_id integer PRIMARY KEY AUTOINCREMENT, url char,class_name char,object text,local_path)");
        }
    }
}
