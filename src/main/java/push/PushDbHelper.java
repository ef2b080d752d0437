/*
 * SQLite helper for the push message store. It holds a single push_msg_data table keyed by a local
 * _id, with pubId unique. Any version change drops the table and creates it again, so all stored
 * messages are lost on upgrade.
 */
package push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralerix.utils.app.ErrorReporter;

public final class PushDbHelper extends SQLiteOpenHelper {

    public static final String TAG = ErrorReporter.buildTag("FCM");

    public PushDbHelper(Context ctx, String name, SQLiteDatabase.CursorFactory cf, int version) {

        super(ctx, name, cf, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The message is logged at info level, but only when verbose logging is enabled for this
        // tag.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, "Create push database, version is: 1");
        }

        final StringBuilder pushMsgAllTablesCreator = new StringBuilder();

        // Because pubId is UNIQUE, a second row with the same publish id is refused unless the
        // insert uses a conflict strategy. Numeric flags default to 0, and start and end times are
        // stored as text.
        pushMsgAllTablesCreator.append("CREATE TABLE push_msg_data ("
                + "_id INTEGER PRIMARY KEY,"
                + "pubId INTEGER UNIQUE,"
                + "msgType INTEGER default 0,"
                + "trigCondition INTEGER default 0,"
                + "trigConditionExtra TEXT, "
                + "preConditionKB INTEGER default 0,"
                + "preConditionNetwork INTEGER default 0,"
                + "startTime TEXT, "
                + "endTime TEXT, "
                + "trigDelay INTEGER default 0, "
                + "title TEXT, "
                + "subTitle TEXT, "
                + "icon TEXT, "
                + "imgList TEXT, "
                + "remindShock INTEGER default 0, "
                + "remindRing INTEGER default 0, "
                + "force INTEGER default 0, "
                + "notiIntent TEXT, "
                + "data1 TEXT, "
                + "data2 TEXT, "
                + "data3 TEXT, "
                + "data4 TEXT);");

        sqLiteDatabase.execSQL(pushMsgAllTablesCreator.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, "Upgrade push database, oldVersion: " + oldVersion + " newVersion: " + newVersion);
        }
        // 目前修改DB 是直接删除掉重新create
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS push_msg_data;");

        onCreate(sqLiteDatabase);
    }
}
