/*
 * Reads and writes three SQLite tables, britenix_profile, britenix_kb_group and britenix_recent,
 * through Room. Each write hands the entity to one of six adapters built in the constructor over
 * the one database handle, inside its own transaction that commits only if the adapter returns
 * normally. Each read binds one argument into a pooled RoomSQLiteQuery, runs it with DBUtil.query,
 * maps every cursor row into a new entity by column name, and closes the cursor and releases the
 * statement in a finally block. The column names used by the readers must agree with the adapters'
 * SQL and the tables' schema.
 */
package britenix.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bralerix.data.source.db.AppDatabase_Impl;
import com.bralerix.ui.britenix.data.BritenixKbGroup;
import com.bralerix.ui.britenix.data.BritenixProfile;
import com.bralerix.ui.britenix.data.BritenixRecent;

import java.util.ArrayList;

/**
 * Blocking BritenixDao backed by the shared database: each method does its work on the calling
 * thread and returns only when it is done.
 */
public final class BritenixDaoImpl implements BritenixDao {
  /**
   * The handle every method uses; all adapters are built on this same object, so their statements
   * run inside the transactions opened here.
   */
  public final AppDatabase_Impl database;

  /**
   * The three insert adapters use INSERT OR REPLACE, so an entity that conflicts with a stored row
   * on a primary or unique key replaces that row instead of failing.
   */
  public final ProfileInsertAdapter profileInsertAdapter;

  public final KbGroupInsertAdapter kbGroupInsertAdapter;

  public final RecentInsertAdapter recentInsertAdapter;

  /**
   * The three delete adapters match one row by a key column; an entity whose key matches nothing
   * changes no rows and does not throw.
   */
  public final ProfileDeleteAdapter profileDeleteAdapter;

  public final KbGroupDeleteAdapter kbGroupDeleteAdapter;

  public final RecentDeleteAdapter recentDeleteAdapter;

  /**
   * Every adapter is built up front from the same __db; each keeps the SQL from its createQuery
   * and prepares a statement from it when first used.
   */
  public BritenixDaoImpl(@androidx.annotation.NonNull final AppDatabase_Impl __db) {
    this.database = __db;
    this.profileInsertAdapter = new ProfileInsertAdapter(__db);
    this.kbGroupInsertAdapter = new KbGroupInsertAdapter(__db);
    this.recentInsertAdapter = new RecentInsertAdapter(__db);
    this.profileDeleteAdapter = new ProfileDeleteAdapter(__db);
    this.kbGroupDeleteAdapter = new KbGroupDeleteAdapter(__db);
    this.recentDeleteAdapter = new RecentDeleteAdapter(__db);
  }

  @Override
  public void insertProfile(final BritenixProfile profile) {
    // Throws if called from a context inherited from a suspending Room transaction, because this
    // blocking work would otherwise run outside that transaction.
    database.assertNotSuspendingTransaction();
    // When the caller already holds a transaction, this one nests inside it and is committed only
    // when the outer one commits.
    database.beginTransaction();
    try {
      profileInsertAdapter.insert(profile);
      // If insert throws, this line is skipped and endTransaction in finally rolls the insert
      // back; on success endTransaction commits it.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertKbGroup(final BritenixKbGroup kbGroup) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A group whose key is null is still written, with SQL NULL at the key position.
      kbGroupInsertAdapter.insert(kbGroup);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertRecent(final BritenixRecent recent) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // createAt is stored exactly as the caller set it; nothing here stamps the current time, so
      // that value decides where getRecentByType places the entry.
      recentInsertAdapter.insert(recent);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteProfile(final BritenixProfile profile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the profile's key and runs the DELETE; the count of removed rows is
      // discarded, so a profile that is not stored is removed silently.
      profileDeleteAdapter.handle(profile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteKbGroup(final BritenixKbGroup kbGroup) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the key is read from kbGroup, so an object with the right key but outdated other
      // fields still deletes the stored row.
      kbGroupDeleteAdapter.handle(kbGroup);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteRecent(final BritenixRecent recent) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A recent with a null key binds NULL, and key = NULL is never true in SQL, so nothing is
      // deleted.
      recentDeleteAdapter.handle(recent);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ArrayList<BritenixProfile> getProfilesByType(final int type) {
    final String _sql = "SELECT * FROM britenix_profile WHERE type = ?";
    // acquire hands out a pooled query sized for one argument; it must be released, which the
    // finally block does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument positions start at 1, matching the single ? in _sql.
    _statement.bindLong(_argIndex, type);
    database.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first, and null means
    // no cancellation signal; the cursor is usable only until it is closed in finally.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, for example after a column is
      // renamed.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
      final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      // getCount sizes the list before the loop, so adding rows never regrows it; a type with no
      // rows gives an empty list, never null.
      final ArrayList<BritenixProfile> _result = new ArrayList<BritenixProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BritenixProfile _item;
        final String _tmpKey;
        // Each string column is checked with isNull first, so SQL NULL becomes Java null.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpKbGroupKey;
        if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
          _tmpKbGroupKey = null;
        } else {
          _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
        }
        final boolean _tmpUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
        // SQLite has no boolean type, so unlocked is held as an integer; any non-zero value reads
        // as true, e.g. 1 gives true and 0 gives false, matching the 1 or 0 that
        // ProfileInsertAdapter writes.
        _tmpUnlocked = _tmp != 0;
        final String _tmpContentJson;
        if (_cursor.isNull(_cursorIndexOfContentJson)) {
          _tmpContentJson = null;
        } else {
          _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
        }
        // Argument order must match BritenixProfile's constructor: key, type, kbGroupKey,
        // unlocked, contentJson.
        _item = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<BritenixProfile> getProfilesByGroup(final String kbGroupKey) {
    final String _sql = "SELECT * FROM britenix_profile WHERE kbGroupKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null kbGroupKey binds SQL NULL, and kbGroupKey = NULL is never true, so null returns an
    // empty list rather than the profiles that have no group.
    if (kbGroupKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbGroupKey);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
      final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      // The row mapping repeats getProfilesByType and getProfileByKey; a change to the profile
      // columns has to be made in all three.
      final ArrayList<BritenixProfile> _result = new ArrayList<BritenixProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BritenixProfile _item;
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpKbGroupKey;
        if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
          _tmpKbGroupKey = null;
        } else {
          _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
        }
        final boolean _tmpUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
        _tmpUnlocked = _tmp != 0;
        final String _tmpContentJson;
        if (_cursor.isNull(_cursorIndexOfContentJson)) {
          _tmpContentJson = null;
        } else {
          _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
        }
        _item = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<BritenixKbGroup> getKbGroupsByType(final int type) {
    final String _sql = "SELECT * FROM britenix_kb_group WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The four group columns are passed in the order BritenixKbGroup's constructor takes them:
      // kbGroupKey, type, kbGroupTab, kbGroupTitle.
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupTab = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTab");
      final int _cursorIndexOfKbGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTitle");
      final ArrayList<BritenixKbGroup> _result = new ArrayList<BritenixKbGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BritenixKbGroup _item;
        final String _tmpKbGroupKey;
        if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
          _tmpKbGroupKey = null;
        } else {
          _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpKbGroupTab;
        if (_cursor.isNull(_cursorIndexOfKbGroupTab)) {
          _tmpKbGroupTab = null;
        } else {
          _tmpKbGroupTab = _cursor.getString(_cursorIndexOfKbGroupTab);
        }
        final String _tmpKbGroupTitle;
        if (_cursor.isNull(_cursorIndexOfKbGroupTitle)) {
          _tmpKbGroupTitle = null;
        } else {
          _tmpKbGroupTitle = _cursor.getString(_cursorIndexOfKbGroupTitle);
        }
        _item = new BritenixKbGroup(_tmpKbGroupKey,_tmpType,_tmpKbGroupTab,_tmpKbGroupTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The group stored under this key, as a list: empty when there is none.
   */
  @Override
  public ArrayList<BritenixKbGroup> getKbGroups(final String kbGroupKey) {
    final String _sql = "SELECT * FROM britenix_kb_group WHERE kbGroupKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which matches no row, so a null key yields an empty list.
    if (kbGroupKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbGroupKey);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupTab = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTab");
      final int _cursorIndexOfKbGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTitle");
      final ArrayList<BritenixKbGroup> _result = new ArrayList<BritenixKbGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Same mapping as getKbGroupsByType, written with conditional expressions; both have to
        // change together if the group columns change.
        final String _tmpKbGroupKey = _cursor.isNull(_cursorIndexOfKbGroupKey) ? null : _cursor.getString(_cursorIndexOfKbGroupKey);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpKbGroupTab = _cursor.isNull(_cursorIndexOfKbGroupTab) ? null : _cursor.getString(_cursorIndexOfKbGroupTab);
        final String _tmpKbGroupTitle = _cursor.isNull(_cursorIndexOfKbGroupTitle) ? null : _cursor.getString(_cursorIndexOfKbGroupTitle);
        _result.add(new BritenixKbGroup(_tmpKbGroupKey, _tmpType, _tmpKbGroupTab, _tmpKbGroupTitle));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<BritenixRecent> getRecentByType(final int type) {
    // Newest first, at most 100 entries
    final String _sql = "SELECT * FROM britenix_recent WHERE type = ? ORDER BY createAt DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // type is bound as a long and compared with the stored integer, e.g. type 2 matches only rows
    // whose type holds 2.
    _statement.bindLong(_argIndex, type);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // createAt is read with getLong, matching RecentInsertAdapter's bindLong, so values beyond
      // the int range survive the round trip.
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      // The LIMIT caps getCount, e.g. 150 rows of one type give a list of the 100 with the largest
      // createAt, largest first.
      final ArrayList<BritenixRecent> _result = new ArrayList<BritenixRecent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BritenixRecent _item;
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _item = new BritenixRecent(_tmpKey,_tmpType,_tmpContent,_tmpCreateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BritenixProfile getProfileByKey(final String key) {
    final String _sql = "SELECT * FROM britenix_profile WHERE key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, finds no row, and the method then returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
      final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      // Null when no row has this key
      final BritenixProfile _result;
      // moveToFirst reads only the first matching row; if several rows share the key the rest are
      // ignored, and this SQL sets no order among them.
      if (_cursor.moveToFirst()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpKbGroupKey;
        if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
          _tmpKbGroupKey = null;
        } else {
          _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
        }
        final boolean _tmpUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
        _tmpUnlocked = _tmp != 0;
        final String _tmpContentJson;
        if (_cursor.isNull(_cursorIndexOfContentJson)) {
          _tmpContentJson = null;
        } else {
          _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
        }
        _result = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
