/*
 * Writes one BritenixRecent into britenix_recent, binding key and content as text or NULL and type
 * and createAt as integers, for each entity Room inserts.
 */
package britenix.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.ui.britenix.data.BritenixRecent;

/**
 * Binds one BritenixRecent; positions 1 to 4 must follow the column list in createQuery.
 */
public final class RecentInsertAdapter extends EntityInsertionAdapter<BritenixRecent> {

    @Override
    public void bind(@androidx.annotation.NonNull SupportSQLiteStatement stmt, @androidx.annotation.NonNull BritenixRecent value) {
        if (value.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getType());
        if (value.getContent() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getContent());
        }
        // createAt is stored unchanged; getRecentByType orders by it, so the caller's value
        // decides where the entry appears.
        stmt.bindLong(4, value.getCreateAt());
    }

    @Override
    @androidx.annotation.NonNull
    public String createQuery() {
        // A row conflicting on a primary or unique key is replaced rather than raising a
        // constraint error.
        return "INSERT OR REPLACE INTO `britenix_recent` (`key`,`type`,`content`,`createAt`) VALUES (?,?,?,?)";
    }

    public RecentInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
