/*
 * Deletes one britenix_profile row by key: bind puts the entity's key at position 1 of the DELETE
 * from createQuery, and no other field is used. A null key binds NULL, which matches no row, so
 * nothing is removed.
 */
package britenix.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.ui.britenix.data.BritenixProfile;

public final class ProfileDeleteAdapter extends EntityDeletionOrUpdateAdapter<BritenixProfile> {

    @Override
    public void bind(@androidx.annotation.NonNull SupportSQLiteStatement stmt, @androidx.annotation.NonNull BritenixProfile value) {
        if (value.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKey());
        }
    }

    @Override
    @androidx.annotation.NonNull
    public String createQuery() {
        return "DELETE FROM `britenix_profile` WHERE `key` = ?";
    }

    public ProfileDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
