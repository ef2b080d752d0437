/*
 * Writes one BritenixKbGroup into britenix_kb_group: Room prepares the statement from createQuery
 * and calls bind for each entity before executing it. Null strings become SQL NULL and type goes
 * in as an integer.
 */
package britenix.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.ui.britenix.data.BritenixKbGroup;

/**
 * Binds one BritenixKbGroup; positions 1 to 4 must follow the column list in createQuery.
 */
public final class KbGroupInsertAdapter extends EntityInsertionAdapter<BritenixKbGroup> {

    @Override
    public void bind(@androidx.annotation.NonNull SupportSQLiteStatement stmt, @androidx.annotation.NonNull BritenixKbGroup value) {
        if (value.getKbGroupKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKbGroupKey());
        }
        stmt.bindLong(2, value.getType());
        if (value.getKbGroupTab() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getKbGroupTab());
        }
        if (value.getKbGroupTitle() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getKbGroupTitle());
        }
    }

    @Override
    @androidx.annotation.NonNull
    public String createQuery() {
        // OR REPLACE means a row conflicting on a primary or unique key is deleted and this one
        // inserted, instead of a constraint error, so inserting a group again with a new title
        // leaves the new title stored.
        return "INSERT OR REPLACE INTO `britenix_kb_group` (`kbGroupKey`,`type`,`kbGroupTab`,`kbGroupTitle`) VALUES (?,?,?,?)";
    }

    public KbGroupInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
