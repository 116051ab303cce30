/*
 * Persists GeoFenceFeedback rows through Room. It follows the same pattern as the other feedback
 * DAOs: adapters and a shared delete-all statement are built in the constructor, and every write
 * runs in a transaction. Reads bind the boolean as 1 or 0 and rebuild the entity from the first
 * matching row. The data field is turned into a string by arrayToString on insert and back by
 * stringToAllGeoFenceData on load.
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

import com.dallavel.nmns.model.geo_fence.GeoFenceFeedback;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeoFenceFeedbackDao_Impl implements GeoFenceFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GeoFenceFeedback> __insertionAdapterOfGeoFenceFeedback;

  private final EntityDeletionOrUpdateAdapter<GeoFenceFeedback> __deletionAdapterOfGeoFenceFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // A single converter instance is used by the insert binder and by loadData.
  private final TypeConverter __typeConverter = new TypeConverter();

  public GeoFenceFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeoFenceFeedback = new EntityInsertionAdapter<GeoFenceFeedback>(__db) {
      @Override
      public String createQuery() {
        // Columns bind in the order result, error_message, data. A row that clashes on the key is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `GeoFenceFeedback` (`result`,`error_message`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceFeedback value) {
        final int _tmp;
        // The entity exposes its flag via isResult; it is stored as 1 for true and 0 for false.
        _tmp = value.isResult() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getError_message() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getError_message());
        }
        // The converter may return null, and the branch below binds that as SQL NULL.
        final String _tmp_1 = __typeConverter.arrayToString(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfGeoFenceFeedback = new EntityDeletionOrUpdateAdapter<GeoFenceFeedback>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on result only, so the other fields of the passed entity play no
        // part.
        return "DELETE FROM `GeoFenceFeedback` WHERE `result` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceFeedback value) {
        final int _tmp;
        _tmp = value.isResult() ? 1 : 0;
        stmt.bindLong(1, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GeoFenceFeedback";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final GeoFenceFeedback geoFenceFeedback) {
    // Guards against calling this blocking method from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeoFenceFeedback.insert(geoFenceFeedback);
      // Only reached when insert did not throw; otherwise endTransaction discards the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final GeoFenceFeedback geoFenceFeedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGeoFenceFeedback.handle(geoFenceFeedback);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, which the finally block releases for reuse even when
    // the delete throws.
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
  public GeoFenceFeedback loadData(final boolean result) {
    final String _sql = "select * from geofencefeedback where result = ?";
    // Acquires a pooled query with room for one bound argument; release below returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = result ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A column name that the result set lacks makes this throw before any row is read.
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GeoFenceFeedback _result;
      // An empty result set yields null; otherwise only the first row becomes the returned entity.
      if(_cursor.moveToFirst()) {
        _result = new GeoFenceFeedback();
        final boolean _tmpResult;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfResult);
        // A stored 1 maps back to true and 0 to false; any other nonzero value also reads as true.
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
        // A NULL data column reaches the converter as null.
        _result.setData(__typeConverter.stringToAllGeoFenceData(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No externally provided converters are needed, since the TypeConverter field is created here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
