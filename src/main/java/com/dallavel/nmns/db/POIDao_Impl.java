/*
 * Stores and reads POI records in an SQLite table named POI through Room. The constructor builds
 * three statement adapters that bind a POI's fields to placeholders: a 27-column insert, a delete
 * matched on id, and an update that rewrites every column of the row whose id matches. insert,
 * delete and update each wrap one adapter call in its own transaction. The four query methods bind
 * their arguments, run a SELECT *, and rebuild POI objects column by column. One TypeConverter
 * instance is shared by the writers and readers to flatten the exhibits and eids arrays into
 * strings and parse them back.
 */
package com.dallavel.nmns.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallavel.nmns.model.building.Exhibit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements POIDao over a single RoomDatabase. Each DAO method runs on the calling thread and
 * first calls assertNotSuspendingTransaction, so a call made from inside a coroutine-based Room
 * transaction throws instead of running.
 */
public final class POIDao_Impl implements POIDao {
  /**
   * The database that every statement below is compiled against. Its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write, so a statement that
   * fails is rolled back.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT statement and its binding. With OR ABORT, a row that breaks a table
   * constraint, such as a repeated unique key, makes the statement throw instead of replacing or
   * skipping the existing row.
   */
  private final EntityInsertionAdapter<POI> __insertionAdapterOfPOI;

  /**
   * Shared by all three binders and all four readers. The string written for exhibits or eids must
   * be parseable by stringToExhibitArray or stringToIntArray, so changing one direction of the
   * converter without the other breaks reading back rows that are already stored.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Deletes match on the id column only, so every other field of the POI passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<POI> __deletionAdapterOfPOI;

  /**
   * Rewrites all 27 columns of the row whose id equals the POI's id. The new values and the lookup
   * key are both bound from the same object.
   */
  private final EntityDeletionOrUpdateAdapter<POI> __updateAdapterOfPOI;

  /**
   * Only builds the adapters around the given database. No SQL runs until one of the DAO methods
   * is called.
   */
  public POIDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPOI = new EntityInsertionAdapter<POI>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used by bind below: id is 1,
        // latitude 9, exhibits 14, eids 24 and time_stamp 27. Adding, removing or reordering a
        // column means changing this list, both bind methods, the UPDATE statement with its
        // trailing id placeholder, and the column lookups in every reader.
        return "INSERT OR ABORT INTO `POI` (`id`,`name`,`name_en`,`name_jp`,`desc`,`descEn`,`descJp`,`type`,`latitude`,`longitude`,`isEntrance`,`isDoor`,`isExhibit`,`exhibits`,`typeZh`,`category`,`category_en`,`category_jp`,`intoShow`,`isVirtualSign`,`distance`,`floorNum`,`floorNumber`,`eids`,`pop`,`c_id`,`time_stamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, POI value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getName_en() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName_en());
        }
        if (value.getName_jp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName_jp());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getDescEn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescEn());
        }
        if (value.getDescJp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescJp());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        // Latitude and longitude come from primitive doubles, so they are always bound as REAL
        // values and never as NULL.
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        // isEntrance, isDoor and isVirtualSign are strings despite their names. They are stored as
        // nullable text, unlike isExhibit and pop, which are stored as the integers 0 or 1.
        if (value.isEntrance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.isEntrance());
        }
        if (value.isDoor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.isDoor());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The readers map
        // any nonzero value back to true.
        _tmp = value.isExhibit() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final String _tmp_1;
        // The shared converter flattens the exhibits array into one string. If the converter
        // returns null, the column gets SQL NULL instead of a string.
        _tmp_1 = __typeConverter.arrayToString(value.getExhibits());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getTypeZh() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTypeZh());
        }
        // The three category values are separate nullable text columns, each bound on its own, so
        // any of them can be NULL while the others hold text.
        if (value.getCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory());
        }
        if (value.getCategory_en() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory_en());
        }
        if (value.getCategory_jp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategory_jp());
        }
        if (value.getIntoShow() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIntoShow());
        }
        if (value.isVirtualSign() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.isVirtualSign());
        }
        // distance, floorNum and floorNumber are strings on the POI and are bound as text, not as
        // numbers.
        if (value.getDistance() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDistance());
        }
        if (value.getFloorNum() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFloorNum());
        }
        if (value.getFloorNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFloorNumber());
        }
        final String _tmp_2;
        // eids goes through the same arrayToString path as exhibits. The readers turn it back into
        // an Integer array with stringToIntArray.
        _tmp_2 = __typeConverter.arrayToString(value.getEids());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
        final int _tmp_3;
        // pop uses the same 1/0 encoding as isExhibit at placeholder 13.
        _tmp_3 = value.getPop() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        if (value.getC_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getC_id());
        }
        // The timestamp is bound as a 64-bit integer. getAll and getAllByCid sort on this column
        // from largest value to smallest.
        stmt.bindLong(27, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfPOI = new EntityDeletionOrUpdateAdapter<POI>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, and a statement that matches no row simply deletes nothing.
        return "DELETE FROM `POI` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, POI value) {
        // If the POI's id is null, the WHERE clause becomes id = NULL. SQL never treats that as
        // true, so no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPOI = new EntityDeletionOrUpdateAdapter<POI>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's 27 columns in the same order, so placeholders 1 to 27
        // line up with the insert binding, and placeholder 28 in the WHERE clause selects the row.
        // Writing id back to itself leaves the key unchanged because both values come from
        // getId(). With OR ABORT, a constraint violation throws. A POI with no matching row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `POI` SET `id` = ?,`name` = ?,`name_en` = ?,`name_jp` = ?,`desc` = ?,`descEn` = ?,`descJp` = ?,`type` = ?,`latitude` = ?,`longitude` = ?,`isEntrance` = ?,`isDoor` = ?,`isExhibit` = ?,`exhibits` = ?,`typeZh` = ?,`category` = ?,`category_en` = ?,`category_jp` = ?,`intoShow` = ?,`isVirtualSign` = ?,`distance` = ?,`floorNum` = ?,`floorNumber` = ?,`eids` = ?,`pop` = ?,`c_id` = ?,`time_stamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, POI value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getName_en() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName_en());
        }
        if (value.getName_jp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName_jp());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getDescEn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescEn());
        }
        if (value.getDescJp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescJp());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.isEntrance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.isEntrance());
        }
        if (value.isDoor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.isDoor());
        }
        final int _tmp;
        _tmp = value.isExhibit() ? 1 : 0;
        // Same 1/0 integer encoding as the insert binding. A stored row therefore reads back the
        // same whether it was inserted or updated.
        stmt.bindLong(13, _tmp);
        final String _tmp_1;
        // Exhibits are flattened with the same converter call as on insert, so the readers'
        // stringToExhibitArray handles both cases alike.
        _tmp_1 = __typeConverter.arrayToString(value.getExhibits());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getTypeZh() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTypeZh());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory());
        }
        if (value.getCategory_en() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory_en());
        }
        if (value.getCategory_jp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategory_jp());
        }
        if (value.getIntoShow() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIntoShow());
        }
        if (value.isVirtualSign() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.isVirtualSign());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDistance());
        }
        if (value.getFloorNum() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFloorNum());
        }
        if (value.getFloorNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFloorNumber());
        }
        final String _tmp_2;
        _tmp_2 = __typeConverter.arrayToString(value.getEids());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getPop() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        if (value.getC_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getC_id());
        }
        stmt.bindLong(27, value.getTimestamp());
        // Placeholder 28 is the lookup key. A null id binds NULL and, as with delete, matches no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final POI poi) {
    // Throws if called from inside a suspending Room transaction, before any transaction is opened
    // here.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all or nothing. setTransactionSuccessful is reached only if
    // the insert did not throw. endTransaction in the finally block then commits a transaction
    // marked successful and rolls back any other.
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the POI through bind above, executes it and
      // releases the statement. An abort from INSERT OR ABORT surfaces here as an exception and
      // skips the next line.
      __insertionAdapterOfPOI.insert(poi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final POI poi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row had this id. The count
      // is discarded, so callers cannot tell whether anything was removed.
      __deletionAdapterOfPOI.handle(poi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final POI poi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is dropped here too. Updating a POI whose id is not stored
      // returns normally with 0 rows changed.
      __updateAdapterOfPOI.handle(poi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<POI> getAll() {
    // SQLite matches table names without regard to case, so poi here names the same table as POI
    // in the write statements. Rows come back ordered by time_stamp, largest first; SQLite does
    // not fix the order of rows with equal values.
    final String _sql = "SELECT * FROM poi ORDER BY time_stamp DESC";
    // The second argument is the number of bind arguments, 0 here. The query object comes from a
    // shared pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously. Passing false skips copying the cursor, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row is then read by
      // index. getColumnIndexOrThrow throws if a column is missing, so a table without one of
      // these 27 columns fails here before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName_en = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
      final int _cursorIndexOfName_jp = CursorUtil.getColumnIndexOrThrow(_cursor, "name_jp");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descEn");
      final int _cursorIndexOfDescJp = CursorUtil.getColumnIndexOrThrow(_cursor, "descJp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntrance");
      final int _cursorIndexOfIsDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDoor");
      final int _cursorIndexOfIsExhibit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExhibit");
      final int _cursorIndexOfExhibits = CursorUtil.getColumnIndexOrThrow(_cursor, "exhibits");
      final int _cursorIndexOfTypeZh = CursorUtil.getColumnIndexOrThrow(_cursor, "typeZh");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_en");
      final int _cursorIndexOfCategoryJp = CursorUtil.getColumnIndexOrThrow(_cursor, "category_jp");
      final int _cursorIndexOfIntoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "intoShow");
      final int _cursorIndexOfIsVirtualSign = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtualSign");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfEids = CursorUtil.getColumnIndexOrThrow(_cursor, "eids");
      final int _cursorIndexOfPop = CursorUtil.getColumnIndexOrThrow(_cursor, "pop");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      // The list is sized from the cursor's row count. For an empty table the loop never runs and
      // an empty list, not null, is returned.
      final List<POI> _result = new ArrayList<POI>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while(_cursor.moveToNext()) {
        final POI _item;
        final String _tmpId;
        // Each text column is checked with isNull first, so a SQL NULL is mapped to a Java null
        // explicitly.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName_en;
        if (_cursor.isNull(_cursorIndexOfName_en)) {
          _tmpName_en = null;
        } else {
          _tmpName_en = _cursor.getString(_cursorIndexOfName_en);
        }
        final String _tmpName_jp;
        if (_cursor.isNull(_cursorIndexOfName_jp)) {
          _tmpName_jp = null;
        } else {
          _tmpName_jp = _cursor.getString(_cursorIndexOfName_jp);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpDescJp;
        if (_cursor.isNull(_cursorIndexOfDescJp)) {
          _tmpDescJp = null;
        } else {
          _tmpDescJp = _cursor.getString(_cursorIndexOfDescJp);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final double _tmpLatitude;
        // Read into primitives with no null check. This matches the insert side, which never binds
        // NULL for these two columns.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpIsEntrance;
        if (_cursor.isNull(_cursorIndexOfIsEntrance)) {
          _tmpIsEntrance = null;
        } else {
          _tmpIsEntrance = _cursor.getString(_cursorIndexOfIsEntrance);
        }
        final String _tmpIsDoor;
        if (_cursor.isNull(_cursorIndexOfIsDoor)) {
          _tmpIsDoor = null;
        } else {
          _tmpIsDoor = _cursor.getString(_cursorIndexOfIsDoor);
        }
        final boolean _tmpIsExhibit;
        final int _tmp;
        // Any nonzero integer counts as true, so a stored 1 from the binder reads back as true and
        // a stored 0 as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsExhibit);
        _tmpIsExhibit = _tmp != 0;
        final Exhibit[] _tmpExhibits;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExhibits)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExhibits);
        }
        // The raw string, or null when the column is NULL, is handed to the converter. What a null
        // or empty string becomes is decided by stringToExhibitArray.
        _tmpExhibits = __typeConverter.stringToExhibitArray(_tmp_1);
        final String _tmpTypeZh;
        if (_cursor.isNull(_cursorIndexOfTypeZh)) {
          _tmpTypeZh = null;
        } else {
          _tmpTypeZh = _cursor.getString(_cursorIndexOfTypeZh);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCategory_en;
        if (_cursor.isNull(_cursorIndexOfCategoryEn)) {
          _tmpCategory_en = null;
        } else {
          _tmpCategory_en = _cursor.getString(_cursorIndexOfCategoryEn);
        }
        final String _tmpCategory_jp;
        if (_cursor.isNull(_cursorIndexOfCategoryJp)) {
          _tmpCategory_jp = null;
        } else {
          _tmpCategory_jp = _cursor.getString(_cursorIndexOfCategoryJp);
        }
        final String _tmpIntoShow;
        if (_cursor.isNull(_cursorIndexOfIntoShow)) {
          _tmpIntoShow = null;
        } else {
          _tmpIntoShow = _cursor.getString(_cursorIndexOfIntoShow);
        }
        final String _tmpIsVirtualSign;
        if (_cursor.isNull(_cursorIndexOfIsVirtualSign)) {
          _tmpIsVirtualSign = null;
        } else {
          _tmpIsVirtualSign = _cursor.getString(_cursorIndexOfIsVirtualSign);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpFloorNum;
        if (_cursor.isNull(_cursorIndexOfFloorNum)) {
          _tmpFloorNum = null;
        } else {
          _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
        }
        final String _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber);
        }
        final Integer[] _tmpEids;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEids)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEids);
        }
        // eids is parsed with stringToIntArray into Integer objects, reversing arrayToString on
        // the write side.
        _tmpEids = __typeConverter.stringToIntArray(_tmp_2);
        final boolean _tmpPop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPop);
        // pop is decoded like isExhibit: 1 becomes true and 0 becomes false.
        _tmpPop = _tmp_3 != 0;
        final String _tmpC_id;
        if (_cursor.isNull(_cursorIndexOfCId)) {
          _tmpC_id = null;
        } else {
          _tmpC_id = _cursor.getString(_cursorIndexOfCId);
        }
        final long _tmpTimestamp;
        // Read as a long, matching the 64-bit bind at placeholder 27.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // The arguments are positional and follow the table's column order. If POI's constructor
        // reorders its parameters, values of the same type, such as the many strings, would be
        // passed into the wrong parameters without any compile error.
        _item = new POI(_tmpId,_tmpName,_tmpName_en,_tmpName_jp,_tmpDesc,_tmpDescEn,_tmpDescJp,_tmpType,_tmpLatitude,_tmpLongitude,_tmpIsEntrance,_tmpIsDoor,_tmpIsExhibit,_tmpExhibits,_tmpTypeZh,_tmpCategory,_tmpCategory_en,_tmpCategory_jp,_tmpIntoShow,_tmpIsVirtualSign,_tmpDistance,_tmpFloorNum,_tmpFloorNumber,_tmpEids,_tmpPop,_tmpC_id,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even when mapping throws, so a failed
      // read leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public POI getItemByKey(final String key) {
    // Looks up one POI by id and returns the first matching row, or null when none matches.
    final String _sql = "SELECT * from poi WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and id = NULL is never true in SQL, so the method returns null for it
    // instead of finding rows with a null id.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same name-based column lookups as getAll, so a missing column throws before the
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName_en = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
      final int _cursorIndexOfName_jp = CursorUtil.getColumnIndexOrThrow(_cursor, "name_jp");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descEn");
      final int _cursorIndexOfDescJp = CursorUtil.getColumnIndexOrThrow(_cursor, "descJp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntrance");
      final int _cursorIndexOfIsDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDoor");
      final int _cursorIndexOfIsExhibit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExhibit");
      final int _cursorIndexOfExhibits = CursorUtil.getColumnIndexOrThrow(_cursor, "exhibits");
      final int _cursorIndexOfTypeZh = CursorUtil.getColumnIndexOrThrow(_cursor, "typeZh");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_en");
      final int _cursorIndexOfCategoryJp = CursorUtil.getColumnIndexOrThrow(_cursor, "category_jp");
      final int _cursorIndexOfIntoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "intoShow");
      final int _cursorIndexOfIsVirtualSign = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtualSign");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfEids = CursorUtil.getColumnIndexOrThrow(_cursor, "eids");
      final int _cursorIndexOfPop = CursorUtil.getColumnIndexOrThrow(_cursor, "pop");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final POI _result;
      // moveToFirst returns false on an empty result, which leads to the null below. If several
      // rows share the id, only the first one the query returns is mapped and the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName_en;
        if (_cursor.isNull(_cursorIndexOfName_en)) {
          _tmpName_en = null;
        } else {
          _tmpName_en = _cursor.getString(_cursorIndexOfName_en);
        }
        final String _tmpName_jp;
        if (_cursor.isNull(_cursorIndexOfName_jp)) {
          _tmpName_jp = null;
        } else {
          _tmpName_jp = _cursor.getString(_cursorIndexOfName_jp);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpDescJp;
        if (_cursor.isNull(_cursorIndexOfDescJp)) {
          _tmpDescJp = null;
        } else {
          _tmpDescJp = _cursor.getString(_cursorIndexOfDescJp);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpIsEntrance;
        if (_cursor.isNull(_cursorIndexOfIsEntrance)) {
          _tmpIsEntrance = null;
        } else {
          _tmpIsEntrance = _cursor.getString(_cursorIndexOfIsEntrance);
        }
        final String _tmpIsDoor;
        if (_cursor.isNull(_cursorIndexOfIsDoor)) {
          _tmpIsDoor = null;
        } else {
          _tmpIsDoor = _cursor.getString(_cursorIndexOfIsDoor);
        }
        final boolean _tmpIsExhibit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExhibit);
        _tmpIsExhibit = _tmp != 0;
        final Exhibit[] _tmpExhibits;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExhibits)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExhibits);
        }
        // Follows the same converter path as getAll: a NULL exhibits column reaches
        // stringToExhibitArray as null.
        _tmpExhibits = __typeConverter.stringToExhibitArray(_tmp_1);
        final String _tmpTypeZh;
        if (_cursor.isNull(_cursorIndexOfTypeZh)) {
          _tmpTypeZh = null;
        } else {
          _tmpTypeZh = _cursor.getString(_cursorIndexOfTypeZh);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCategory_en;
        if (_cursor.isNull(_cursorIndexOfCategoryEn)) {
          _tmpCategory_en = null;
        } else {
          _tmpCategory_en = _cursor.getString(_cursorIndexOfCategoryEn);
        }
        final String _tmpCategory_jp;
        if (_cursor.isNull(_cursorIndexOfCategoryJp)) {
          _tmpCategory_jp = null;
        } else {
          _tmpCategory_jp = _cursor.getString(_cursorIndexOfCategoryJp);
        }
        final String _tmpIntoShow;
        if (_cursor.isNull(_cursorIndexOfIntoShow)) {
          _tmpIntoShow = null;
        } else {
          _tmpIntoShow = _cursor.getString(_cursorIndexOfIntoShow);
        }
        final String _tmpIsVirtualSign;
        if (_cursor.isNull(_cursorIndexOfIsVirtualSign)) {
          _tmpIsVirtualSign = null;
        } else {
          _tmpIsVirtualSign = _cursor.getString(_cursorIndexOfIsVirtualSign);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpFloorNum;
        if (_cursor.isNull(_cursorIndexOfFloorNum)) {
          _tmpFloorNum = null;
        } else {
          _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
        }
        final String _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber);
        }
        final Integer[] _tmpEids;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEids)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEids);
        }
        _tmpEids = __typeConverter.stringToIntArray(_tmp_2);
        final boolean _tmpPop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPop);
        _tmpPop = _tmp_3 != 0;
        final String _tmpC_id;
        if (_cursor.isNull(_cursorIndexOfCId)) {
          _tmpC_id = null;
        } else {
          _tmpC_id = _cursor.getString(_cursorIndexOfCId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Built in the same positional order as in getAll, so both mappings must change together
        // with POI's constructor.
        _result = new POI(_tmpId,_tmpName,_tmpName_en,_tmpName_jp,_tmpDesc,_tmpDescEn,_tmpDescJp,_tmpType,_tmpLatitude,_tmpLongitude,_tmpIsEntrance,_tmpIsDoor,_tmpIsExhibit,_tmpExhibits,_tmpTypeZh,_tmpCategory,_tmpCategory_en,_tmpCategory_jp,_tmpIntoShow,_tmpIsVirtualSign,_tmpDistance,_tmpFloorNum,_tmpFloorNumber,_tmpEids,_tmpPop,_tmpC_id,_tmpTimestamp);
      } else {
        // No row with this id yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<POI> getAllByCid(final String cid) {
    // Returns each POI whose c_id equals cid, ordered by time_stamp from largest to smallest, as
    // in getAll.
    final String _sql = "SELECT * FROM poi WHERE c_id= ? ORDER BY time_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cid binds NULL, and c_id = NULL matches nothing, so rows whose c_id is NULL are never
    // returned and the result is an empty list.
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName_en = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
      final int _cursorIndexOfName_jp = CursorUtil.getColumnIndexOrThrow(_cursor, "name_jp");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descEn");
      final int _cursorIndexOfDescJp = CursorUtil.getColumnIndexOrThrow(_cursor, "descJp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntrance");
      final int _cursorIndexOfIsDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDoor");
      final int _cursorIndexOfIsExhibit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExhibit");
      final int _cursorIndexOfExhibits = CursorUtil.getColumnIndexOrThrow(_cursor, "exhibits");
      final int _cursorIndexOfTypeZh = CursorUtil.getColumnIndexOrThrow(_cursor, "typeZh");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_en");
      final int _cursorIndexOfCategoryJp = CursorUtil.getColumnIndexOrThrow(_cursor, "category_jp");
      final int _cursorIndexOfIntoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "intoShow");
      final int _cursorIndexOfIsVirtualSign = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtualSign");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfEids = CursorUtil.getColumnIndexOrThrow(_cursor, "eids");
      final int _cursorIndexOfPop = CursorUtil.getColumnIndexOrThrow(_cursor, "pop");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      // Sized from the number of matching rows. With no match the list stays empty and is returned
      // as is.
      final List<POI> _result = new ArrayList<POI>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final POI _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName_en;
        if (_cursor.isNull(_cursorIndexOfName_en)) {
          _tmpName_en = null;
        } else {
          _tmpName_en = _cursor.getString(_cursorIndexOfName_en);
        }
        final String _tmpName_jp;
        if (_cursor.isNull(_cursorIndexOfName_jp)) {
          _tmpName_jp = null;
        } else {
          _tmpName_jp = _cursor.getString(_cursorIndexOfName_jp);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpDescJp;
        if (_cursor.isNull(_cursorIndexOfDescJp)) {
          _tmpDescJp = null;
        } else {
          _tmpDescJp = _cursor.getString(_cursorIndexOfDescJp);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpIsEntrance;
        if (_cursor.isNull(_cursorIndexOfIsEntrance)) {
          _tmpIsEntrance = null;
        } else {
          _tmpIsEntrance = _cursor.getString(_cursorIndexOfIsEntrance);
        }
        final String _tmpIsDoor;
        if (_cursor.isNull(_cursorIndexOfIsDoor)) {
          _tmpIsDoor = null;
        } else {
          _tmpIsDoor = _cursor.getString(_cursorIndexOfIsDoor);
        }
        final boolean _tmpIsExhibit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExhibit);
        _tmpIsExhibit = _tmp != 0;
        final Exhibit[] _tmpExhibits;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExhibits)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExhibits);
        }
        _tmpExhibits = __typeConverter.stringToExhibitArray(_tmp_1);
        final String _tmpTypeZh;
        if (_cursor.isNull(_cursorIndexOfTypeZh)) {
          _tmpTypeZh = null;
        } else {
          _tmpTypeZh = _cursor.getString(_cursorIndexOfTypeZh);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCategory_en;
        if (_cursor.isNull(_cursorIndexOfCategoryEn)) {
          _tmpCategory_en = null;
        } else {
          _tmpCategory_en = _cursor.getString(_cursorIndexOfCategoryEn);
        }
        final String _tmpCategory_jp;
        if (_cursor.isNull(_cursorIndexOfCategoryJp)) {
          _tmpCategory_jp = null;
        } else {
          _tmpCategory_jp = _cursor.getString(_cursorIndexOfCategoryJp);
        }
        final String _tmpIntoShow;
        if (_cursor.isNull(_cursorIndexOfIntoShow)) {
          _tmpIntoShow = null;
        } else {
          _tmpIntoShow = _cursor.getString(_cursorIndexOfIntoShow);
        }
        final String _tmpIsVirtualSign;
        if (_cursor.isNull(_cursorIndexOfIsVirtualSign)) {
          _tmpIsVirtualSign = null;
        } else {
          _tmpIsVirtualSign = _cursor.getString(_cursorIndexOfIsVirtualSign);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpFloorNum;
        if (_cursor.isNull(_cursorIndexOfFloorNum)) {
          _tmpFloorNum = null;
        } else {
          _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
        }
        final String _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber);
        }
        final Integer[] _tmpEids;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEids)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEids);
        }
        // Same Integer-array parsing as in getAll, so eids round-trips the same way for every
        // reader.
        _tmpEids = __typeConverter.stringToIntArray(_tmp_2);
        final boolean _tmpPop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPop);
        _tmpPop = _tmp_3 != 0;
        final String _tmpC_id;
        if (_cursor.isNull(_cursorIndexOfCId)) {
          _tmpC_id = null;
        } else {
          _tmpC_id = _cursor.getString(_cursorIndexOfCId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Constructed with the same argument order as the other three readers.
        _item = new POI(_tmpId,_tmpName,_tmpName_en,_tmpName_jp,_tmpDesc,_tmpDescEn,_tmpDescJp,_tmpType,_tmpLatitude,_tmpLongitude,_tmpIsEntrance,_tmpIsDoor,_tmpIsExhibit,_tmpExhibits,_tmpTypeZh,_tmpCategory,_tmpCategory_en,_tmpCategory_jp,_tmpIntoShow,_tmpIsVirtualSign,_tmpDistance,_tmpFloorNum,_tmpFloorNumber,_tmpEids,_tmpPop,_tmpC_id,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public POI getItemByCidAndKey(final String cid, final String key) {
    // Both conditions must hold, so a POI whose id exists under a different c_id is not found.
    final String _sql = "SELECT * from poi WHERE c_id= ? AND id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are numbered from 1 in the order they appear in the SQL: cid is 1 and key is 2.
    int _argIndex = 1;
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    // If either argument is null, its comparison against NULL is never true, so the whole query
    // matches no row and the method returns null.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName_en = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
      final int _cursorIndexOfName_jp = CursorUtil.getColumnIndexOrThrow(_cursor, "name_jp");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descEn");
      final int _cursorIndexOfDescJp = CursorUtil.getColumnIndexOrThrow(_cursor, "descJp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntrance");
      final int _cursorIndexOfIsDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDoor");
      final int _cursorIndexOfIsExhibit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExhibit");
      final int _cursorIndexOfExhibits = CursorUtil.getColumnIndexOrThrow(_cursor, "exhibits");
      final int _cursorIndexOfTypeZh = CursorUtil.getColumnIndexOrThrow(_cursor, "typeZh");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_en");
      final int _cursorIndexOfCategoryJp = CursorUtil.getColumnIndexOrThrow(_cursor, "category_jp");
      final int _cursorIndexOfIntoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "intoShow");
      final int _cursorIndexOfIsVirtualSign = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtualSign");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfEids = CursorUtil.getColumnIndexOrThrow(_cursor, "eids");
      final int _cursorIndexOfPop = CursorUtil.getColumnIndexOrThrow(_cursor, "pop");
      final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final POI _result;
      // Only the first matching row is mapped, as in getItemByKey.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName_en;
        if (_cursor.isNull(_cursorIndexOfName_en)) {
          _tmpName_en = null;
        } else {
          _tmpName_en = _cursor.getString(_cursorIndexOfName_en);
        }
        final String _tmpName_jp;
        if (_cursor.isNull(_cursorIndexOfName_jp)) {
          _tmpName_jp = null;
        } else {
          _tmpName_jp = _cursor.getString(_cursorIndexOfName_jp);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpDescEn;
        if (_cursor.isNull(_cursorIndexOfDescEn)) {
          _tmpDescEn = null;
        } else {
          _tmpDescEn = _cursor.getString(_cursorIndexOfDescEn);
        }
        final String _tmpDescJp;
        if (_cursor.isNull(_cursorIndexOfDescJp)) {
          _tmpDescJp = null;
        } else {
          _tmpDescJp = _cursor.getString(_cursorIndexOfDescJp);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpIsEntrance;
        if (_cursor.isNull(_cursorIndexOfIsEntrance)) {
          _tmpIsEntrance = null;
        } else {
          _tmpIsEntrance = _cursor.getString(_cursorIndexOfIsEntrance);
        }
        final String _tmpIsDoor;
        if (_cursor.isNull(_cursorIndexOfIsDoor)) {
          _tmpIsDoor = null;
        } else {
          _tmpIsDoor = _cursor.getString(_cursorIndexOfIsDoor);
        }
        final boolean _tmpIsExhibit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExhibit);
        _tmpIsExhibit = _tmp != 0;
        final Exhibit[] _tmpExhibits;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExhibits)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExhibits);
        }
        _tmpExhibits = __typeConverter.stringToExhibitArray(_tmp_1);
        final String _tmpTypeZh;
        if (_cursor.isNull(_cursorIndexOfTypeZh)) {
          _tmpTypeZh = null;
        } else {
          _tmpTypeZh = _cursor.getString(_cursorIndexOfTypeZh);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCategory_en;
        if (_cursor.isNull(_cursorIndexOfCategoryEn)) {
          _tmpCategory_en = null;
        } else {
          _tmpCategory_en = _cursor.getString(_cursorIndexOfCategoryEn);
        }
        final String _tmpCategory_jp;
        if (_cursor.isNull(_cursorIndexOfCategoryJp)) {
          _tmpCategory_jp = null;
        } else {
          _tmpCategory_jp = _cursor.getString(_cursorIndexOfCategoryJp);
        }
        final String _tmpIntoShow;
        if (_cursor.isNull(_cursorIndexOfIntoShow)) {
          _tmpIntoShow = null;
        } else {
          _tmpIntoShow = _cursor.getString(_cursorIndexOfIntoShow);
        }
        final String _tmpIsVirtualSign;
        if (_cursor.isNull(_cursorIndexOfIsVirtualSign)) {
          _tmpIsVirtualSign = null;
        } else {
          _tmpIsVirtualSign = _cursor.getString(_cursorIndexOfIsVirtualSign);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpFloorNum;
        if (_cursor.isNull(_cursorIndexOfFloorNum)) {
          _tmpFloorNum = null;
        } else {
          _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
        }
        final String _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber);
        }
        final Integer[] _tmpEids;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEids)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEids);
        }
        _tmpEids = __typeConverter.stringToIntArray(_tmp_2);
        final boolean _tmpPop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPop);
        _tmpPop = _tmp_3 != 0;
        final String _tmpC_id;
        if (_cursor.isNull(_cursorIndexOfCId)) {
          _tmpC_id = null;
        } else {
          _tmpC_id = _cursor.getString(_cursorIndexOfCId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new POI(_tmpId,_tmpName,_tmpName_en,_tmpName_jp,_tmpDesc,_tmpDescEn,_tmpDescJp,_tmpType,_tmpLatitude,_tmpLongitude,_tmpIsEntrance,_tmpIsDoor,_tmpIsExhibit,_tmpExhibits,_tmpTypeZh,_tmpCategory,_tmpCategory_en,_tmpCategory_jp,_tmpIntoShow,_tmpIsVirtualSign,_tmpDistance,_tmpFloorNum,_tmpFloorNumber,_tmpEids,_tmpPop,_tmpC_id,_tmpTimestamp);
      } else {
        // Null when no row has both this c_id and this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converter classes that must be supplied to the database from outside. The
   * TypeConverter used above is created directly in its field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
