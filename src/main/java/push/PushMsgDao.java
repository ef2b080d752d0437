/*
 * Singleton data-access object for the push_msg_data table, reached through a SQLite helper that
 * PushManager assigns. insertMessage writes messages, queryByTrigCondition fetches them by trigger
 * condition and maps each row through cursorToMessage, and deleteByPubId removes them. These three
 * methods are synchronized on the DAO, so reads and writes from different threads run one at a
 * time. Failures are reported to ErrorReporter and returned as false or null rather than thrown.
 * The five image URLs travel together through a single comma-joined imgList column.
 */
package push;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bralerix.utils.app.ErrorReporter;

import java.util.ArrayList;

public final class PushMsgDao {

    public static PushMsgDao instance;
    public static final String TAG = ErrorReporter.makeLogTag("FCM");
    /**
     * Assigned from outside by PushManager's constructor and null until then. queryByTrigCondition
     * checks for null explicitly, while the write methods hit it as a caught and reported
     * exception.
     */
    public PushDbHelper dbHelper;
    public boolean opened = false;

    /**
     * Projection for queryByTrigCondition. cursorToMessage looks columns up by name, so their
     * order here does not matter, but every name it reads must be listed.
     */
    public final String[] columns = {"_id",
            "pubId", "msgType", "trigCondition", "trigConditionExtra",
            "preConditionKB", "preConditionNetwork",
            "startTime", "endTime", "trigDelay",
            "title", "subTitle", "icon", "imgList",
            "remindShock", "remindRing", "force", "notiIntent"};

    public static PushMsgDao getInstance() {
        if (instance == null) {
            synchronized (PushMsgDao.class) {
                if (instance == null) {
                    instance = new PushMsgDao();
                }
            }
        }
        return instance;
    }

    @SuppressLint("all")
    public static PushMessage cursorToMessage(Cursor cursor) {
        PushMessage message = new PushMessage();

        message.pubId = cursor.getInt(cursor.getColumnIndex("pubId"));
        message.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
        message.trigCondition = cursor.getInt(cursor.getColumnIndex("trigCondition"));
        message.trigConditionExtra = cursor.getString(cursor.getColumnIndex("trigConditionExtra"));
        message.preConditionKB = cursor.getInt(cursor.getColumnIndex("preConditionKB"));
        message.preConditionNetwork = cursor.getInt(cursor.getColumnIndex("preConditionNetwork"));
        message.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
        message.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
        message.trigDelay = cursor.getInt(cursor.getColumnIndex("trigDelay"));
        message.title = cursor.getString(cursor.getColumnIndex("title"));
        message.subTitle = cursor.getString(cursor.getColumnIndex("subTitle"));
        message.icon = cursor.getString(cursor.getColumnIndex("icon"));
        String images = cursor.getString(cursor.getColumnIndex("imgList"));
        // imgList is decoded only when it splits into exactly five parts, and each literal "null"
        // part becomes a null URL. For example, "a.png,null,null,null,null" sets imgUrl1 to
        // "a.png" and the other four to null. A URL that itself contains a comma gives more than
        // five parts, which leaves all five fields null.
        if (!TextUtils.isEmpty(images)) {
            String[] array = images.split(",");
            if (array != null && array.length == 5) {
                message.imgUrl1 = array[0].equals("null") ? null : array[0];
                message.imgUrl2 = array[1].equals("null") ? null : array[1];
                message.imgUrl3 = array[2].equals("null") ? null : array[2];
                message.imgUrl4 = array[3].equals("null") ? null : array[3];
                message.imgUrl5 = array[4].equals("null") ? null : array[4];
            }
        }
        message.remindShock = cursor.getInt(cursor.getColumnIndex("remindShock"));
        message.remindRing = cursor.getInt(cursor.getColumnIndex("remindRing"));
        message.force = cursor.getInt(cursor.getColumnIndex("force"));
        message.notiIntent = cursor.getString(cursor.getColumnIndex("notiIntent"));

        return message;
    }

    /**
     * Non-positive ids are ignored. Otherwise every row with that pubId is deleted. Any database
     * error, including a missing helper, is reported rather than thrown, so callers get no signal
     * of success or failure.
     */
    public synchronized void deleteByPubId(int pubId) {
        if (pubId <= 0) {
            return;
        }
        final String whereArgs[] = {String.valueOf(pubId)};
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.delete("push_msg_data", "pubId=?", whereArgs) == 1) {
                return;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns null, never an empty list, when the helper is missing, the query gives no cursor or
     * no rows, or an exception occurs, so callers must check for null. The finally block closes
     * the cursor on every path.
     */
    public synchronized ArrayList<PushMessage> queryByTrigCondition(int trigCon) {
        String[] selectArgs = {String.valueOf(trigCon)};
        Cursor c = null;
        try {
            if (dbHelper == null) {
                Log.e(TAG, "getDataByTrigCondition() return null because mDbHelper is null");
                return null;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            c = db.query("push_msg_data", columns, "trigCondition=?", selectArgs, null, null, null);
            if (c == null) {
                Log.e(TAG, "getDataByTrigCondition() return null");
                return null;
            }
            if (c.getCount() < 1) {
                return null;
            }
            ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
            while (c.moveToNext()) {
                messages.add(cursorToMessage(c));
            }
            return messages;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Flattens the message into one row and inserts it with CONFLICT_REPLACE, so a row that
     * clashes with an existing one on a unique constraint replaces it. Returns true only when
     * SQLite returns a row id other than -1.
     */
    public synchronized boolean insertMessage(PushMessage message) {
        if (message == null) {
            return false;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("pubId", message.pubId);
            values.put("msgType", message.msgType);
            values.put("trigCondition", message.trigCondition);
            values.put("trigConditionExtra", message.trigConditionExtra);
            values.put("preConditionKB", message.preConditionKB);
            values.put("preConditionNetwork", message.preConditionNetwork);
            values.put("startTime", message.startTime);
            values.put("endTime", message.endTime);
            values.put("trigDelay", message.trigDelay);
            values.put("title", message.title);
            values.put("subTitle", message.subTitle);
            values.put("icon", message.icon);

            // Packs the five URLs in fixed order and writes "null" for any empty slot, so
            // cursorToMessage's split sees five parts as long as no URL contains a comma. For
            // example, setting only imgUrl1 to "a.png" gives "a.png,null,null,null,null".
            values.put("imgList", (TextUtils.isEmpty(message.imgUrl1) ? "null" : message.imgUrl1) + "," +
                    (TextUtils.isEmpty(message.imgUrl2) ? "null" : message.imgUrl2) + "," +
                    (TextUtils.isEmpty(message.imgUrl3) ? "null" : message.imgUrl3) + "," +
                    (TextUtils.isEmpty(message.imgUrl4) ? "null" : message.imgUrl4) + "," +
                    (TextUtils.isEmpty(message.imgUrl5) ? "null" : message.imgUrl5));

            values.put("remindShock", message.remindShock);
            values.put("remindRing", message.remindRing);
            values.put("force", message.force);
            values.put("notiIntent", message.notiIntent);
            long result = db.insertWithOnConflict("push_msg_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result != -1) {
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
        return false;
    }
}
