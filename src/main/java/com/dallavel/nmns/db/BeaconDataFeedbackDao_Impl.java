/*
 * Implements BeaconDataFeedbackDao with Room, storing the boolean result as the integer 1 or 0 and
 * passing data through a TypeConverter. The constructor builds an INSERT OR REPLACE adapter, a
 * delete adapter keyed on result and a shared DELETE-all statement. The write methods run these
 * inside their own transactions. loadData binds the same 1 or 0 value and rebuilds the first
 * matching row, converting the data column back with stringToAllBeaconData.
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

import com.dallavel.nmns.model.beacon.BeaconDataFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeaconDataFeedbackDao_Impl implements BeaconDataFeedbackDao {
  private final RoomDatabase __db;

  // Writes result, error_message and data in that order; on a conflict the new row replaces the
  // stored one.
  private final EntityInsertionAdapter<BeaconDataFeedback> __insertionAdapterOfBeaconDataFeedback;

  // Shared by the insert adapter and loadData, so data written by arrayToString is read back by
  // stringToAllBeaconData.
  private final TypeConverter __typeConverter = new TypeConverter();

  private final EntityDeletionOrUpdateAdapter<BeaconDataFeedback> __deletionAdapterOfBeaconDataFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BeaconDataFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeaconDataFeedback = new EntityInsertionAdapter<BeaconDataFeedback>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BeaconDataFeedback` (`result`,`error_message`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconDataFeedback value) {
        final int _tmp;
        // true is bound as 1 and false as 0; loadData reads any non-zero value back as true.
        _tmp = value.isResult() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getError_message() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getError_message());
        }
        // A null converter result is stored as NULL rather than as a string.
        final String _tmp_1 = __typeConverter.arrayToString(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfBeaconDataFeedback = new EntityDeletionOrUpdateAdapter<BeaconDataFeedback>(__db) {
      @Override
      public String createQuery() {
        // Matches on result alone, so deleting one entity removes every row whose flag equals its
        // isResult(), whatever its error_message or data.
        return "DELETE FROM `BeaconDataFeedback` WHERE `result` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconDataFeedback value) {
        final int _tmp;
        _tmp = value.isResult() ? 1 : 0;
        stmt.bindLong(1, _tmp);
      }
    };
    // A reusable statement, acquired before and released after each deleteAll run.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BeaconDataFeedback";
        return _query;
      }
    };
  }

  // Static accessor that hands out the given instance's private converter.
  public static TypeConverter getTypeConverter(BeaconDataFeedbackDao_Impl beaconDataFeedbackDao_Impl) {
    return beaconDataFeedbackDao_Impl.__typeConverter;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertData(final BeaconDataFeedback data) {
    // Fails fast inside a suspending Room transaction; the blocking transaction below must not run
    // there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBeaconDataFeedback.insert(data);
      // If the insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final BeaconDataFeedback data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBeaconDataFeedback.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the shared statement is returned even if the
    // delete throws.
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
  public BeaconDataFeedback loadData(final boolean result) {
    final String _sql = "select * from beacondatafeedback where result = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // For example, loadData(true) binds 1 and matches only rows written while isResult() was true.
    _tmp = result ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Reads without copying the cursor into memory and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final BeaconDataFeedback _result;
      // Only the first matching row is built; an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new BeaconDataFeedback();
        final boolean _tmpResult;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfResult);
        // Any non-zero integer counts as true, so the 1 written by insertData comes back as true.
        _tmpResult = _tmp_1 != 0;
        _result.setResult(_tmpResult);
        final String _tmpError_message;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpError_message = null;
        } else {
          _tmpError_message = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _result.setError_message(_tmpError_message);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfData);
        }
        // A NULL data column passes null into stringToAllBeaconData.
        _result.setData(__typeConverter.stringToAllBeaconData(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
