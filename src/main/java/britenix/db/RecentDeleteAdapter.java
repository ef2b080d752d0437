/*
 * Deletes one britenix_recent row by key: bind puts the entity's key at position 1 of the DELETE
 * from createQuery, and no other field is used. A null key binds NULL, which matches no row, so
 * nothing is removed.
 */
package britenix.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.ui.britenix.data.BritenixRecent;

public final class RecentDeleteAdapter extends EntityDeletionOrUpdateAdapter<BritenixRecent> {

    @Override
    public void bind(@androidx.annotation.NonNull SupportSQLiteStatement stmt, @androidx.annotation.NonNull BritenixRecent value) {
        if (value.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKey());
        }
    }

    @Override
    @androidx.annotation.NonNull
    public String createQuery() {
        return "DELETE FROM `britenix_recent` WHERE `key` = ?";
    }

    public RecentDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
