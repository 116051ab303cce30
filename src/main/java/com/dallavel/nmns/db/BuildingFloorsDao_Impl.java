/*
 * Implements BuildingFloorsDao with Room. The constructor builds an INSERT OR REPLACE adapter, a
 * delete-by-cid adapter and two shared statements, one deleting by cid and one clearing the table.
 * The write methods run these inside their own transactions. loadData selects by cid and rebuilds
 * the first matching row. The data field is stored as a string made by the TypeConverter's
 * arrayToString and rebuilt with stringToBuildingFloorArray, so both steps must keep the same
 * format.
 */
package com.dallavel.nmns.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallavel.nmns.model.building.BuildingFloors;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BuildingFloorsDao_Impl implements BuildingFloorsDao {
  private final RoomDatabase __db;

  // Writes cid, result, errorMessage and data in that order; a clashing row is replaced rather
  // than causing an error.
  private final EntityInsertionAdapter<BuildingFloors> __insertionAdapterOfBuildingFloors;

  private final TypeConverter __typeConverter = new TypeConverter();

  // Matches on cid alone; the entity's other fields are not compared.
  private final EntityDeletionOrUpdateAdapter<BuildingFloors> __deletionAdapterOfBuildingFloors;

  // Shared statement for deleteDataByCid; it is acquired, bound and released on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByCid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BuildingFloorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuildingFloors = new EntityInsertionAdapter<BuildingFloors>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BuildingFloors` (`cid`,`result`,`errorMessage`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingFloors value) {
        // A null value is bound as SQL NULL rather than passed to bindString, which does not
        // accept null.
        if (value.getCid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCid());
        }
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErrorMessage());
        }
        // A null converter result is stored as NULL, and loadData later hands that null to
        // stringToBuildingFloorArray.
        final String _tmp = __typeConverter.arrayToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfBuildingFloors = new EntityDeletionOrUpdateAdapter<BuildingFloors>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BuildingFloors` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingFloors value) {
        // With a null cid the clause compares with NULL, which never matches, so no row is
        // deleted.
        if (value.getCid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCid());
        }
      }
    };
    this.__preparedStmtOfDeleteDataByCid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from BuildingFloors where cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BuildingFloors";
        return _query;
      }
    };
  }

  // Static accessor that hands out the given instance's private converter.
  public static TypeConverter getTypeConverter(BuildingFloorsDao_Impl buildingFloorsDao_Impl) {
    return buildingFloorsDao_Impl.__typeConverter;
  }

  // Returns an empty list, so no converter instances have to be supplied; the converter comes from
  // the field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertData(final BuildingFloors data) {
    // Fails fast inside a suspending Room transaction, where this blocking transaction must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuildingFloors.insert(data);
      // If the insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final BuildingFloors data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBuildingFloors.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataByCid(final String cid) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts; the statement goes back for reuse in
    // finally, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByCid.acquire();
    int _argIndex = 1;
    // A null cid binds NULL, which matches no row, so nothing is deleted.
    if (cid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByCid.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before and released after the transaction, as in deleteDataByCid but with no
    // argument to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public BuildingFloors loadData(final String cid) {
    final String _sql = "select * from BuildingFloors where cid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cid binds NULL, so no row matches and the method returns null.
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    __db.assertNotSuspendingTransaction();
    // Reads without copying the cursor into memory and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      // This table's column is named errorMessage; a lookup by another spelling would throw here.
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final BuildingFloors _result;
      // Only the first row is built; an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new BuildingFloors();
        final String _tmpCid;
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _tmpCid = null;
        } else {
          _tmpCid = _cursor.getString(_cursorIndexOfCid);
        }
        _result.setCid(_tmpCid);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _result.setResult(_tmpResult);
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _result.setErrorMessage(_tmpErrorMessage);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        // The stored string is rebuilt into the floor array; a NULL column passes null to the
        // converter.
        _result.setData(__typeConverter.stringToBuildingFloorArray(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
