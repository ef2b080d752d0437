/*
 * Writes a whole BritenixProfile into britenix_profile as one row; Room calls bind to fill the
 * five placeholders for each entity it inserts.
 */
package britenix.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.ui.britenix.data.BritenixProfile;

/**
 * Binds one BritenixProfile into the insert; positions 1 to 5 must follow the column list in
 * createQuery, so change both together.
 */
public final class ProfileInsertAdapter extends EntityInsertionAdapter<BritenixProfile> {

    @Override
    public void bind(@androidx.annotation.NonNull SupportSQLiteStatement stmt, @androidx.annotation.NonNull BritenixProfile value) {
        if (value.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getType());
        if (value.getKbGroupKey() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getKbGroupKey());
        }
        // SQLite has no boolean type, so unlocked is stored as 1 or 0; the DAO's readers turn any
        // non-zero value back into true.
        stmt.bindLong(4, value.getUnlocked() ? 1L : 0L);
        if (value.getContentJson() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getContentJson());
        }
    }

    @Override
    @androidx.annotation.NonNull
    public String createQuery() {
        // OR REPLACE deletes a row that conflicts on a primary or unique key before inserting, so
        // saving a profile again with changed unlocked or contentJson overwrites the stored one.
        return "INSERT OR REPLACE INTO `britenix_profile` (`key`,`type`,`kbGroupKey`,`unlocked`,`contentJson`) VALUES (?,?,?,?,?)";
    }

    public ProfileInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
