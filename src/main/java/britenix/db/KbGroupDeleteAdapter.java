/*
 * Deletes one britenix_kb_group row by kbGroupKey: Room runs the DELETE from createQuery after
 * bind fills position 1, and no other field of the entity is read. A null key binds NULL, which
 * matches no row.
 */
package britenix.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.ui.britenix.data.BritenixKbGroup;

public final class KbGroupDeleteAdapter extends EntityDeletionOrUpdateAdapter<BritenixKbGroup> {

    @Override
    public void bind(@androidx.annotation.NonNull SupportSQLiteStatement stmt, @androidx.annotation.NonNull BritenixKbGroup value) {
        if (value.getKbGroupKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKbGroupKey());
        }
    }

    @Override
    @androidx.annotation.NonNull
    public String createQuery() {
        return "DELETE FROM `britenix_kb_group` WHERE `kbGroupKey` = ?";
    }

    public KbGroupDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
